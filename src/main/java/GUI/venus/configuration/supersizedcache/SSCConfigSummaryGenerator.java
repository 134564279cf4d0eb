/*
 * Builds a tab-aligned plain-text summary of the drive groups that the configuration engine
 * reports as newly created. Each group with virtual drives gets a block of rows: name, RAID level,
 * drive count, total capacity and, when the controller allows it, data protection. Each of its
 * virtual drives then gets its name, capacity and write policy. Labels come from
 * Resource.getString with English fallbacks. The number of tabs after each label depends on the
 * VivaldiStartupDialog platform flags, so that values line up in one column.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.VirtualDrive;

import GUIHelper.AdapterHelper;

import Services.KernelConstants;

import Utils.Resource;

import java.text.MessageFormat;
import java.util.List;

public class SSCConfigSummaryGenerator 
{
    /**
     * Tab runs put between a label and its value; longer labels get fewer tabs so the values start
     * in the same column.
     */
    private static final String TABS_5 = "\t\t\t\t\t";
    private static final String TABS_4 = "\t\t\t\t";
    private static final String TABS_3 = "\t\t\t";
    private static final String TABS_2 = "\t\t";
    private static final String TABS_1 = "\t";
    private static final String NEW_LINE = "\n";
    private AdvanceConfigEngine m_engine = null;
    /**
     * Taken from the engine in the constructor, so the engine passed in must be non-null; used
     * only for the controller data-protection checks.
     */
    private AdapterHelper m_adapterHelper = null;
    
    public SSCConfigSummaryGenerator(AdvanceConfigEngine engine)
    {
        m_engine = engine;
        m_adapterHelper = m_engine.getAdapterHelper();
    }
    
    public String getConfigSummaryText()
    {
        List dgs = null;
        List vds = null;
        DriveGroup dG = null;
        VirtualDrive vD = null;
        Object[]args;

        StringBuffer buffer = new StringBuffer();
        
        // Each element is cast to DriveGroup below; an empty list produces an empty string.
        dgs = m_engine.getNewlyCreatedDriveGroups(); // get all the newly created drive groups
        
        for(byte cntLoop = 0;  cntLoop < dgs.size(); cntLoop++)
        {
            // Drive group name
            dG = (DriveGroup) dgs.get(cntLoop);
            vds = dG.getVirtualDrives();
            
            // A group with no virtual drives prints no rows, only two blank lines.
            if((vds == null) || (vds.isEmpty()))
            {
                buffer.append(NEW_LINE);
                buffer.append(NEW_LINE);
                continue;
            }
                
            buffer.append(Resource.getString("SSC_SUMMARY_TEXT_DG_NAME", "CacheCade" + "\u2122" + " - SSD Caching Drive group name:")); 
            buffer.append(TABS_1);
            buffer.append(dG.getDriveGroupName());
            buffer.append(NEW_LINE);
            
            // Drive Group - RAID Level
            buffer.append(Resource.getString("PROPERTY_RAIDLEVEL_TEXT","RAID Level") + ":"); 
            
            if(VivaldiStartupDialog.isLinux)
            {
                buffer.append(TABS_4);
            }
            else
            {
                buffer.append(TABS_5);    
            }
                
            buffer.append(dG.getRaidLevelString());
            buffer.append(NEW_LINE);
            
            // get the span values..
            if(dG.getRaidLevel() <= 17)
            {
                // Drive Group - RAID Level - Number of drives used.
                buffer.append(Resource.getString("SUMMARY_NO_OF_DRIVES_USED","Number of drives used:"));
                // The drive count is printed only for RAID levels up to 17 and is read from the
                // group's first span, so such a group needs at least one span.
                if(VivaldiStartupDialog.isLinux)
                {
                    buffer.append(TABS_3);
                }
                else
                {
                    buffer.append(TABS_4);    
                }
                buffer.append(dG.getSpans().get(0).getNumberOfDrives());
            }
            
            // Appended whether or not the drive count was printed, so a skipped count leaves an
            // empty line after the RAID level row.
            buffer.append(NEW_LINE);
            
            // Drive Group - RAID Level - Total Capacity of drive group
            buffer.append(Resource.getString("PROPERTY_TOTAL_CAPACITY","Total capacity") + ":"); 
            if(VivaldiStartupDialog.isLinux)
            {
                buffer.append(TABS_3);
            }
            else
            {
                buffer.append(TABS_5);    
            }
            buffer.append(KernelConstants.getConvertedSize(dG.getTotalCapacityInBlocks()));
            buffer.append(NEW_LINE);
            
            // Data protection for drive group.
            if(m_adapterHelper.isPIEnabledOnController() && m_adapterHelper.isPISupported())
            {
                // Printed only when data protection is both enabled on and supported by the
                // controller; the value shows the group's own setting.
                buffer.append(Resource.getString("DATA_PROTECTION","Data Protection"));
                if(VivaldiStartupDialog.isLinux)
                {
                    buffer.append(TABS_3);
                }
                else
                {
                    buffer.append(TABS_5);    
                }
                buffer.append(dG.isPIEnabled() ? Resource.getString("ENABLED","Enabled") : Resource.getString("DISABLED","Disabled"));    
                buffer.append(NEW_LINE);
            }
            
            for(byte subcntLoop = 0;  subcntLoop < vds.size(); subcntLoop++)
            {
                // Each virtual drive block starts with a line break, which also ends the previous
                // drive's write-policy row, since that row has no newline of its own.
                buffer.append(NEW_LINE);
                vD = (VirtualDrive)vds.get(subcntLoop);
                
                // The index is shifted to start at one, so the first drive formats as "... Virtual
                // Drive 1 name:" through the {0} placeholder.
                args = new Object[] { subcntLoop + 1 };
                
                // Virtual drive name
                buffer.append(MessageFormat.format(Resource.getString("SSC_SUMMARY_TEXT_VD_NAME", "CacheCade" + "\u2122" + " - SSD Caching Virtual Drive {0} name:"),args));
                // This row is padded by the Solaris flag (two tabs there, one elsewhere), unlike
                // the other rows, which check the Linux flag.
                if(VivaldiStartupDialog.isSolaris)
                {
                    buffer.append(TABS_2);
                }
                else
                {
                    buffer.append(TABS_1);    
                }
                
                buffer.append(vD.getName());
                buffer.append(NEW_LINE);
                
                
                buffer.append(Resource.getString("CAPACITY_TEXT","Capacity") + ":"); 
                if(VivaldiStartupDialog.isLinux)
                {
                    buffer.append(TABS_4);
                }
                else
                {
                    buffer.append(TABS_5);    
                }
                
                buffer.append(KernelConstants.getConvertedSize(vD.getSize()));
                buffer.append(NEW_LINE);                                
                
                // getResourceMnemonic splits the label into display text and mnemonic; only
                // element 0, the text, is shown here.
                buffer.append(Resource.getResourceMnemonic(Resource.getString("LABEL_WRITE_POLICY", "(W)rite policy:"))[0]);
                if(VivaldiStartupDialog.isLinux)
                {
                    buffer.append(TABS_4);
                }
                else
                {
                    buffer.append(TABS_5);    
                }
                byte writePolicy = vD.getWritePolicy();
                String writePolicyStr =""; 
                // Policy 0 maps to Write Through and 1 to Write Back; any other value leaves the
                // value empty after the label.
                if(writePolicy == 0)
                {
                    writePolicyStr = Resource.getString("WRITEPOLICY_WRITE_THROUGH", "Write Through");
                }
                else if(writePolicy == 1)
                {
                    writePolicyStr = Resource.getString("WRITEPOLICY_WRITE_BACK", "Write Back");
                }
                buffer.append(writePolicyStr);
                
            }
            
            // The first newline ends the last drive's write-policy row; the second leaves a blank
            // line before the next group.
            buffer.append(NEW_LINE);
            buffer.append(NEW_LINE);
            
        }
        return buffer.toString();
    }
}
