/*
 * Wraps one SASArray (a drive group) for the GUI and turns controller data into display text,
 * icons, property rows, context-menu operations and capacity figures. It observes the array and
 * passes selected events on to its own observers. Most queries go through the parent, cast to
 * AdapterHelper, to find the LogicalDriveHelper and PhysicalDriveHelper objects that belong to
 * this array by matching device objects. getLogicalDriveHelpers is the hub that text, icon, span
 * depth, operations and eligibility checks all depend on. Menu entries come from a "Drive Group"
 * submenu list loaded once; getOperationList filters them through addOperation, and issueOperation
 * asks the user to confirm before firing the chosen command on the array, then maps failure codes
 * to warning dialogs.
 */
package GUIHelper;

import GUI.VivaldiStartupDialog;
import GUI.security.ConfirmFDEDialog;
import GUI.security.ConfirmSecureDriveGroupDialog;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_TRANSPORT_READY_DHSP_OPTIONS;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.OnOffProperties_MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Plays two roles: it observes the SASArray through update, and it is an Observable that GUI
 * listeners can subscribe to. getType reports the fixed type code 4.
 */
public class ArrayHelper extends Observable implements GUIHelperInterface{
	/**
	 * Cast to AdapterHelper in most methods without a check, so any other GUIHelperInterface
	 * implementation here fails with a ClassCastException on first use.
	 */
	private GUIHelperInterface parent;
	private SASArray array;
	/**
	 * Defaults to 0 and changes only through setStatus. getStatusIcon maps 2 to the degraded
	 * image, 1 to the failed image, and every other value to no icon.
	 */
	private int status = 0;
	/**
	 * Only stored by setParentIdForSpan and returned by getParentIDForSpan; nothing else in this
	 * class reads it.
	 */
	private int m_parentIDForSpan;
	/**
	 * Set to true only by initSlicedForCSAExternalVolume and never reset, so a later call that
	 * finds the group unsliced leaves an earlier true in place.
	 */
	private boolean m_isSlicedForCSAExternalVolumes = false;
	/**
	 * Static, so it is shared by every instance and read once when the class is initialised. If it
	 * is null, getOperationList returns null instead of a list.
	 */
	private static ArrayList<MenuItemObj> m_arrayMenuItem = Parser.getInstance().getSubMenuList("Drive Group");

	/**
	 * Registers this helper on the array, so the array's notifications reach update and can be
	 * forwarded from there.
	 */
	public ArrayHelper(SASArray arr, GUIHelperInterface prnt)
	{
		array = arr;
		parent = prnt;
		arr.addObserver(this);
	}
	/**
	 * Builds one CapacityHelper for each free hole that the SL array info reports, passing the
	 * hole index. Example: with freeCount 2, ldCount 3 and an adapter limit of 16, holes 0 and 1
	 * are returned; with ldCount equal to the limit, none are.
	 */
	public ArrayList<CapacityHelper> getCapacityHelpers()
	{
		// Every early exit returns this same empty list, never null, so callers can iterate the
		// result without a check.
		ArrayList holeList = new ArrayList();
        // while a rebuild is in progress no free space is offered for this array
		if ( isRebuildInProgress() ) {
			return holeList;
		}
		SASArray ar = (SASArray) getDeviceObject();
		SL_ARRAY_INFO_T ai = null;
		try {
			ai = ar.getSLArrayInformation();
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
			return holeList;
		}
		// Holes are offered only while the array still has room for another LD under the adapter's
		// per-array limit. If the query above threw, no hole is offered.
		if ( ( ai.getfreeCount() > 0 ) && ( ai.getldCount() < ( (AdapterHelper) parent ).MAX_LDS_PER_ARRAY ) ) {
			for ( int h = 0; h < ai.getfreeCount(); h++ ) {
				CapacityHelper capacityHelper = new CapacityHelper(ai, h, this);
				holeList.add(capacityHelper);
			}
		}
		return holeList;
	}
	/**
	 * Subtracts this group's LD helper count from the adapter's per-array limit. Example: with a
	 * limit of 16 and 3 LDs the free count is 13 and the result is true; at 16 LDs it is 0 and the
	 * result is false.
	 */
	public boolean canAddLd() {
    	LogicalDriveHelper[] lds = getLogicalDriveHelpers();
    	// The count includes helpers taken from the adapter's temporary LD list.
    	// getLogicalDriveHelpers returns null when nothing matches: a group with no LD counts none.
    	int freeLdCount = ((AdapterHelper)parent).MAX_LDS_PER_ARRAY - (lds == null ? 0 : lds.length);    
    	if(freeLdCount > 0) return true;
    	return false;
    }
	/**
	 * Selects, from the adapter's LD helpers, those whose device object is in this array's logical
	 * drive list, keeping the adapter's order. If the adapter has no LD helpers, nothing is
	 * collected and the temporary list is not consulted. Most callers index [0] of the result
	 * directly, so they depend on at least one match.
	 */
	public LogicalDriveHelper[] getLogicalDriveHelpers() {
		SASArray ar = array;
		ArrayList arrList = new ArrayList();
		LogicalDriveHelper[] lds = ((AdapterHelper)parent).getLogicalDrives();
		if( lds != null && lds.length > 0)
		{
			boolean logicaldriveAdded = false;
			try
			{
				ArrayList logicalDriveArray = ar.getLogicalDriveList();
				for (int h = 0; h <lds.length; h++)
				{
					// contains compares with equals against the array's own LD objects, so a
					// helper counts only if it wraps one of those objects.
					if(logicalDriveArray.contains((SASLogicalDrive)(lds[h].getDeviceObject())))
					{
						arrList.add(lds[h]);
						logicaldriveAdded = true;
					}
				}
			    // The temporary helpers are searched only when none of the adapter's regular
			    // helpers matched; a group with even one regular match never includes temporary
			    // ones.
			    if(!logicaldriveAdded)
			    {
			    	LogicalDriveHelper[] tempLdHelpers = ((AdapterHelper)parent).getTemPLDHelpers();
			    	for ( int h = 0; h < tempLdHelpers.length; h++ ) {
						if(logicalDriveArray.contains((SASLogicalDrive)(tempLdHelpers[h].getDeviceObject()))) {
							arrList.add(tempLdHelpers[h]);
						}
					}
			    }

			}catch (VKObjectNotPresentException objNotPres ) {
			}
		}
		// Copies the matches into a typed array. An empty result gives null, not an empty array,
		// which is what callers such as getText and canAddLd test for.
		if(arrList!=null && arrList.size()>0){
			LogicalDriveHelper[] ldhelper=new LogicalDriveHelper[arrList.size()];
			for(int i=0; i<arrList.size(); i++) {
				ldhelper[i]=(LogicalDriveHelper)arrList.get(i);
			}
			return ldhelper;
		}
		else if(arrList==null) {
			return new LogicalDriveHelper[0];
		}
		else {
			return null;
		}
	}
	public ISASObject getDeviceObject()
	{
		return array;
	}
	/**
	 * Picks the label by checking in a fixed order: span first, then Nytro group, then CacheCade,
	 * then transport-ready support, then the plain case. Example with the default resources: a
	 * plain group at ordinal 0 whose first LD reports "RAID5" shows "Drive Group: 0, RAID5". Any
	 * exception along the way, such as a null helper array, yields "NA".
	 */
	public String getText()
	{
		try {
			LogicalDriveHelper[] lds = getLogicalDriveHelpers();
			if ( lds == null ) {
				return "NA";
			}
			// A span depth above 1 shows the span label with this array's position among the first
			// LD's arrays, not its raw ID.
			if ( getSpanDepth() > 1 ) {
				return Resource.getString("SPAN_TEXT", "Span") + ": "+ getID(1);
			} else if ( lds[0].isPartOfNytroDriveGroup() ) {
				return Resource.getString("CSA_CACHECADE_DRIVE_GROUP_TEXT", "Nytro\u2122 Drive Group") + ": " + getID(2) +", "+lds[0].getRaidLevelString();
			} else if( isSSCD() ) {
				// A CacheCade group whose first LD has PRL 0 leaves out the RAID level string; any
				// other PRL appends it.
				if(lds[0].getLdParameters().getPRL() == 0) {
				return Resource.getString("CACHECADE_TEXT", "CacheCade\u2122 - SSD Caching")+" "+Resource.getString("DRIVE_GROUP_TEXT", "Drive Group") + ": " + getID(2);
				}
				else {
					return Resource.getString("CACHECADE_TEXT", "CacheCade\u2122 - SSD Caching")+" "+Resource.getString("DRIVE_GROUP_TEXT", "Drive Group") + ": " + getID(2)+", "+lds[0].getRaidLevelString();
				}
			} else if(((AdapterHelper)parent).getAdapterInfo().getMaxTransportableVDs() != 0) {
				if(((SASLogicalDrive)(getLogicalDriveHelpers()[0].getDeviceObject())).getLDAllowedOpsListExt().getClearTransportReady() == 1) {
					return Resource.getString("DRIVE_GROUP_TEXT", "Drive Group")+ ": " + getID(3) +", "+lds[0].getRaidLevelString()+" "+ "("+Resource.getString("DG_TRANSPORT_READY","Transport Ready")+")";
				} else {
					return Resource.getString("DRIVE_GROUP_TEXT", "Drive Group")+ ": " + getID(3) +", "+lds[0].getRaidLevelString();
				}
			}
			else {
				return Resource.getString("DRIVE_GROUP_TEXT", "Drive Group")+ ": " + getID(3) +", "+lds[0].getRaidLevelString();
			}
		}catch ( Exception e ) {
			return "NA";
		}
	}
	// param: 1 = span, 2 = Nytro/CacheCade drive groups, 3 = plain drive groups
	public int getID(int param) {
		//create list of Array IDs in order of appearance.
		ArrayList tempArrList = new ArrayList();				
		if(param == 1) {
			// Span mode takes the arrays of this group's first LD in their order and does not
			// remove duplicates.
			ArrayHelper[] arrHelper = getLogicalDriveHelpers()[0].getArrays();
			
			for(short j = 0; j < arrHelper.length; j++) {
				tempArrList.add(j,new Short((((SASArray)arrHelper[j].getDeviceObject()).getID())));
			}
		}	
		else if(param == 2) {
			LogicalDriveHelper[] ldHelper = ((AdapterHelper)parent).getLogicalDrives();
			//Collect the distinct Array Ids.
			short count = 0;
			for(short i = 0; i < ldHelper.length; i++) {				
				// Only LDs in a Nytro group or SSCD LDs contribute, so the numbering counts those
				// groups separately from plain ones.
				if(ldHelper[i].isPartOfNytroDriveGroup() || ldHelper[i].isSSCD()) {					
					ArrayHelper[] arrHelper = ldHelper[i].getArrays();					
					for(short j = 0; j < arrHelper.length; j++) {
						// If Arr Id not added in List, add it.
						if(!tempArrList.contains(((SASArray)arrHelper[j].getDeviceObject()).getID())) {
							tempArrList.add(count,new Short((((SASArray)arrHelper[j].getDeviceObject()).getID())));
							count++;
						}
					}								
				}
				
			}
		}
		else if(param == 3){
			LogicalDriveHelper[] ldHelper = ((AdapterHelper)parent).getLogicalDrives();
			//Collect the distinct Array Ids.
			short count = 0;
			for(short i = 0; i < ldHelper.length; i++) {				
				// Only non-spanned, non-SSCD LDs contribute, so plain drive groups get their own
				// numbering, separate from spans and caching groups.
				if(((SASLogicalDrive)(ldHelper[i].getDeviceObject())).getInformation().getldConfig().getparams().getspanDepth() == 1 && !ldHelper[i].isSSCD()) {					
					ArrayHelper[] arrHelper = ldHelper[i].getArrays();					
					for(short j = 0; j < arrHelper.length; j++) {
						// If Arr Id not added in List, add it.
						if(!tempArrList.contains(((SASArray)arrHelper[j].getDeviceObject()).getID())) {
							tempArrList.add(count,new Short((((SASArray)arrHelper[j].getDeviceObject()).getID())));
							count++;
						}
					}								
				}
				
			}
		}
		return tempArrList.indexOf(array.getID());
	}
	/**
	 * Selection text uses the raw array ID, not the ordinal from getID. Example: array 5 with a
	 * "RAID1" first LD shows "Drive Group 5: RAID1". Without LD helpers, or when forSelection is
	 * false, it falls back to getText().
	 */
	public String getText(boolean forSelection)
	{
		if ( forSelection ) {
			LogicalDriveHelper[] lds = getLogicalDriveHelpers();
			if ( lds != null ) {
				if ( getSpanDepth() > 1 ) {
					return Resource.getString("SPAN_TEXT", "Span") + " " + array.getID() + ": " + lds[0].getRaidLevelString();					
				}				
				return Resource.getString("DRIVE_GROUP_TEXT", "Drive Group") + " " + array.getID() + ": " + lds[0].getRaidLevelString();
			}
		}
		return getText();
	}
	/**
	 * Reads the span depth from the first matched LD's configuration. It returns 0 when the group
	 * has no LD helpers, and callers treat any value up to 1 as non-spanned.
	 */
	public int getSpanDepth() {
		LogicalDriveHelper[] ldHelper = getLogicalDriveHelpers();
		if(ldHelper != null && ldHelper.length > 0) {
			return(((SASLogicalDrive)ldHelper[0].getDeviceObject()).getInformation().getldConfig().getparams().getspanDepth());
		}
		else return(0);
	}
	public String toString()
	{
		return getText();
	}
	public String getDescription()
	{
		return getText();
	}
	public byte getType()
	{
		return 4;
	}
	/**
	 * Spans take the span image and SSCD groups take the CacheCade group image; all other cases,
	 * including a group with no LD helpers, take the plain array image. isSSCD is reached only
	 * after the null check, since it indexes the first helper.
	 */
	public ImageIcon getIcon()
	{
		//for span
		if ( getSpanDepth() > 1 ) {
			return getImageIcon(Resource.getString("SPAN_IMAGE", "span.png"));
		} else {
			//get Image for CacheCade
			LogicalDriveHelper[] lds = getLogicalDriveHelpers();
			if (lds!= null) {
				if(isSSCD())
					return getImageIcon(Resource.getString("SSC_GROUP_IMAGE", "sscds_group.png"));
			}
			else {
				return getImageIcon(Resource.getString("ARRAY_IMAGE", "array.png"));
			}
		}
		
		return getImageIcon(Resource.getString("ARRAY_IMAGE", "array.png"));
	}

	/**
	 * Walks the menu items in list order. "---" becomes a separator entry, and names and
	 * description keys are resolved with themselves as defaults. The parameter is Boolean.TRUE
	 * unless the item's param key is "NOVALUE". Items marked as SL commands pass through
	 * addOperation's filtering; all other items are added unconditionally as dummy commands.
	 */
	public ArrayList getOperationList() {
		
		  ArrayList operationList = new ArrayList();
			if ( m_arrayMenuItem == null ) {
				System.out.println("/**********Xml is not populated correctly****************/");
				return null;
			}
			MenuItemObj obj = new MenuItemObj();
			Iterator iter = m_arrayMenuItem.iterator();
			while(iter.hasNext())
			{
			 obj = (MenuItemObj) iter.next();
		     String menuName = obj.getMenuItemName();
			 String menuDescKey = obj.getDescKey();
			  Boolean param = null;
			  if(menuName.equals("---")) {
		    	  operationList.add(new OperationDetails(0, "---", "separator", null));
					continue;
		      }
			  menuName = Resource.getString(menuName,menuName);
			  menuDescKey = Resource.getString(menuDescKey,menuDescKey);
			  // getResourceMnemonic returns the display name first and, when the array has two
			  // elements, the mnemonic text second; only that second element's first character is
			  // used below.
			  String[] formattedMenuName = Resource.getResourceMnemonic(menuName);
			  if(obj.getParamKey().equals("NOVALUE"))
			  {
				 param = null;
			  }
			  else
			  {
				 param = Boolean.TRUE;
			  }
			OperationDetails opDetails = new OperationDetails(obj.getSLCmdInt(),formattedMenuName[0],menuDescKey,param);
			if(obj.isSLCmd())
			{
				addOperation(operationList,opDetails);
			}
		  else{
		  	opDetails.setDummyCmd(true);
			operationList.add(opDetails);
		  }
			// The mnemonic is set after the entry has been added; it still shows in the list
			// because the list holds the same OperationDetails object.
			if(formattedMenuName.length == 2)
			{
				opDetails.setMnemonics(formattedMenuName[1].charAt(0));
			}
			}			

		return operationList;
	}


	/**
	 * Adds the entry only for six opcodes and only when their conditions hold; any other SL opcode
	 * is dropped. Every branch requires a span depth of at most 1, so spanned groups never get
	 * these entries. The transport-ready entries are added but marked disabled, not hidden, when
	 * the operation is not allowed.
	 */
	private void addOperation(ArrayList operationList,OperationDetails opDetails) {
		if (	opDetails.getOpcode() == MR_DCMD.MR_DCMD_LD_SECURE ) {
		System.out.println("Inside arrayhelper MR_DCMD_LD_SECURE");	
			} 
		SASLogicalDriveOperationsAllowed allAllow = null;
			
				if( opDetails.getOpcode() == MR_DCMD.MR_DCMD_LD_SECURE ) {
					//get allowed operations
					try {
						// Any failure, including an empty LD list, leaves allAllow null, and the
						// secure entry is then skipped.
						allAllow = ((SASLogicalDrive)getLogicalDriveHelpers()[0].getDeviceObject()).getAllAllowedOperations();
					} catch (Exception e) {}
					
					/*show the option to secure only an unsecured drive group*/
					if((((AdapterHelper)parent).isSecuritySupported()) && allAllow != null && allAllow.isSecure()){
						/*
						 *  don't add the menu if drive group is not a FDE ONLY Drive Group.  
						 * */if( (!isArrayEncrypted()) && isFDEOnlyDriveGroup() && getSpanDepth() <= 1)
							operationList.add(opDetails);
						}
					}
				else if(opDetails.getOpcode() == MR_DCMD.MR_DCMD_LD_PI_DISABLE) {
					// disable data protection
					//get allowed operations
					try {
						allAllow = ((SASLogicalDrive)getLogicalDriveHelpers()[0].getDeviceObject()).getAllAllowedOperations();
					} catch (Exception e) {}
					
					 // The disable entry requires the first LD's allowed operations to permit
					 // disabling PI; there is no way to turn it back on from here.
					 if(allAllow != null && allAllow.isPIDisable() && getSpanDepth() <= 1) {
						 operationList.add(opDetails);
					 }
					 
				} else if(opDetails.getOpcode()== MR_DCMD.MR_DCMD_LD_SET_HIDDEN) {
					// hide: offered when any LD of the group can be hidden
					try {
						// Stops at the first LD whose controller supports hiding and which can be
						// hidden, adding the entry at most once. getLogicalDriveHelpers is called
						// again on each pass; a null result throws inside the try and leaves the
						// entry out.
						for(int count =0; count < getLogicalDriveHelpers().length; count++ ) {
							if(	((SASAdapter)((SASLogicalDrive)getLogicalDriveHelpers()[count].getDeviceObject()).parent()).getInformation().getldOperations_MR_CTRL_INFO().getSupportHide() == 1 &&
								(((SASLogicalDrive)getLogicalDriveHelpers()[count].getDeviceObject()).getAllAllowedOperations().canHideLD())) {
								if (getSpanDepth() <= 1)
									operationList.add(opDetails);
								return;
							}
						}
					} catch(Exception e) {
						
					}
				}
				else if(opDetails.getOpcode()== MR_DCMD.MR_DCMD_LD_CLEAR_HIDDEN) {
					// unhide: offered when any LD of the group can be unhidden
					try {
						// Mirrors the hide check but tests canUnhideLD, so both entries can appear
						// when different LDs are in different states.
						for(int count =0; count < getLogicalDriveHelpers().length; count++ ) {
							if(	((SASAdapter)((SASLogicalDrive)getLogicalDriveHelpers()[count].getDeviceObject()).parent()).getInformation().getldOperations_MR_CTRL_INFO().getSupportHide() == 1 &&
								(((SASLogicalDrive)getLogicalDriveHelpers()[count].getDeviceObject()).getAllAllowedOperations().canUnhideLD())) {
								if (getSpanDepth() <= 1)
									operationList.add(opDetails);
								return;
							}
						}
					} catch(Exception e) {
						
					}
				}
				else if( opDetails.getOpcode() == MR_DCMD.MR_DCMD_LD_SET_TRANSPORT_READY ) {
					// set transport ready
					try {

						// A controller reporting zero transportable VDs gets neither
						// transport-ready entry; otherwise the first LD's extended allowed-ops
						// flag decides whether the entry is enabled.
						if(((AdapterHelper)parent).getAdapterInfo().getMaxTransportableVDs() != 0) {
							if(((SASLogicalDrive)(getLogicalDriveHelpers()[0].getDeviceObject())).getLDAllowedOpsListExt().getSetTransportReady() == 1) {
								opDetails.setDisabled(false);
							}
							else {
								opDetails.setDisabled(true);
							}
							if( getSpanDepth() <= 1) {
								operationList.add(opDetails);
							}
						}
					} catch (Exception e) {}	
				}
				else if( opDetails.getOpcode() == MR_DCMD.MR_DCMD_LD_CLEAR_TRANSPORT_READY ) {
					// clear transport ready
					try {

						if(((AdapterHelper)parent).getAdapterInfo().getMaxTransportableVDs() != 0) {
							if(((SASLogicalDrive)(getLogicalDriveHelpers()[0].getDeviceObject())).getLDAllowedOpsListExt().getClearTransportReady() == 1) {
								opDetails.setDisabled(false);
							}
							else {
								opDetails.setDisabled(true);
							}
							if( getSpanDepth() <= 1) {
								operationList.add(opDetails);
							}
						}
					} catch (Exception e) {}	
				}
	}


	/**
	 * Always returns true; the real filtering of menu entries happens in addOperation.
	 */
	public boolean isOperationAllowed(int opcode) {
		return true;
	}

	/**
	 * Dispatches on the opcode, asks for confirmation, returns early on refusal, and otherwise
	 * fires the command on the array. The three kernel exception types become an error code
	 * instead of propagating. After the dispatch, known codes get a localised message and title,
	 * and any nonzero code opens a warning dialog. An unmapped nonzero code prints the code and
	 * still opens that dialog, with empty text and title.
	 */
	public void issueOperation(OperationDetails opDetails) {
		 int errorCode = 0;
		
			try {
			  	
				if( opDetails.getOpcode() == MR_DCMD.MR_DCMD_LD_SECURE ) {
					// Collects the adapter's global hot spares that are not FDE capable. If there
					// are any, ConfirmFDEDialog lists them; otherwise the plain secure
					// confirmation is shown.
					Vector nonFDESpares = new Vector();
						//collect global hot spares that are not FDE capable.
						PhysicalDriveHelper[] pdArray = ((AdapterHelper)parent).getPhysicalDrives();
						for(int i = 0; i < pdArray.length; i++) {
							SASPhysicalDrive pd = (SASPhysicalDrive)pdArray[i].getDeviceObject();
							if(pd.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisGlobalSpare() == 1 && !pd.getInformation().getSecurity_MR_PD_INFO().getFDECapable()) {
									nonFDESpares.add(pdArray[i]);
								}
							}
						//ask the user to confirm.
						VivaldiBaseOptionDialog errDialog;
						if(nonFDESpares.size() > 0) {
							errDialog = new ConfirmFDEDialog(VivaldiStartupDialog.mainScreen,nonFDESpares);
						} 
						else {
							errDialog = new ConfirmSecureDriveGroupDialog(this); 
						}
						// Only a YES answer fires the command; any other choice ends the method
						// with error code 0, so no dialog follows.
						if(errDialog.getSelectedOption() == JOptionPane.YES_OPTION)
					    	array.fireOperation(opDetails);
				}
				else if( opDetails.getOpcode() == MR_DCMD.MR_DCMD_LD_PI_DISABLE) {
					System.out.println("firing DCMD");
					String title = Resource.getString("MSG_DISABLE_DATA_PROTECTION_TITLE", "Confirm Disable Drive Protection");
					String msgText = Resource.getString("DISABLE_DATA_PROTECTION_TEXT","<html>If you disable data protection on drive group, you cannot enable it again. Data<br>protection can only be enabled at the time of drive group creation.<br><br>Are you sure you want to disable data protection?</html>");
					if(CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,title,msgText))
		    			array.fireOperation(opDetails);
				} else if(opDetails.getOpcode()== MR_DCMD.MR_DCMD_LD_SET_HIDDEN) {
					// The hide, unhide and clear-transport-ready paths return before firing when
					// the check dialog is not confirmed.
					if (!(CustomMsgBox.confirmWithCheck(
							Resource.getString("MSG_HIDE_DG",
									"<html>You have chosen to perform hide operation on the selected drive group.<br>Corresponding virtual drive(s) will be taken offline.<br><br>Are you sure you want to continue? </html>"))))
						return;
					array.fireOperation(opDetails);
				} else if(opDetails.getOpcode()== MR_DCMD.MR_DCMD_LD_CLEAR_HIDDEN) {
					if (!(CustomMsgBox.confirmWithCheck(
							Resource.getString("MSG_UN_HIDE_DG",
									"<html>You have chosen to perform un-hide operation on the selected drive group.<br>Corresponding virtual drive(s) will be taken to a default state.<br><br>Are you sure you want to continue? </html>"))))
						return;
					array.fireOperation(opDetails);
				}
				else if(opDetails.getOpcode()== MR_DCMD.MR_DCMD_LD_SET_TRANSPORT_READY) {
					// The transport-ready dialog also collects whether excluded and shared
					// dedicated spares should be included; its answers are turned into the DHSP
					// option argument below.
					ConfirmTransportReadyDialog errDialog = new ConfirmTransportReadyDialog(this);
					if(errDialog.getSelectedOption() != JOptionPane.YES_OPTION) {
						return;
					}
					System.out.println("errDialog.selectedExcludedDHSP():"+errDialog.selectedExcludedDHSP());
					// Maps the spare kinds present and the user's choices to one option. Example:
					// with both kinds present and only shared selected, neither of the first two
					// tests matches, so EXCLUDE_ALL is sent. Each spare getter rescans all adapter
					// drives on every call.
					if( getExcludedDedicatedSpares() != null && getSharedDedicatedSpares() != null) {
						// Both HSP types are present.
						if(errDialog.selectedExcludedDHSP() && errDialog.selectedSharedDHSP()) {
							opDetails.setArgument(MR_TRANSPORT_READY_DHSP_OPTIONS.MR_TRANSPORT_READY_DHSP_OPTIONS_INCLUDE_ALL);
						}
						else if(errDialog.selectedExcludedDHSP()) {
							opDetails.setArgument(MR_TRANSPORT_READY_DHSP_OPTIONS.MR_TRANSPORT_READY_DHSP_OPTIONS_INCLUDE_EDHSP);   
						}
						else {
							opDetails.setArgument(MR_TRANSPORT_READY_DHSP_OPTIONS.MR_TRANSPORT_READY_DHSP_OPTIONS_EXCLUDE_ALL);
						}
					}
					else if(getExcludedDedicatedSpares() != null) {
						// Only Excluded HSP is present.
						if(errDialog.selectedExcludedDHSP()) {
							opDetails.setArgument(MR_TRANSPORT_READY_DHSP_OPTIONS.MR_TRANSPORT_READY_DHSP_OPTIONS_INCLUDE_ALL);
						}
						else {
							opDetails.setArgument(MR_TRANSPORT_READY_DHSP_OPTIONS.MR_TRANSPORT_READY_DHSP_OPTIONS_EXCLUDE_ALL);
						}
					}
					else if(getSharedDedicatedSpares() != null) {
						//only shared HSP is present.
						if(errDialog.selectedSharedDHSP()) {
							opDetails.setArgument(MR_TRANSPORT_READY_DHSP_OPTIONS.MR_TRANSPORT_READY_DHSP_OPTIONS_INCLUDE_ALL);
						}
						else {
							opDetails.setArgument(MR_TRANSPORT_READY_DHSP_OPTIONS.MR_TRANSPORT_READY_DHSP_OPTIONS_EXCLUDE_ALL);
						}
					}
					// When neither spare kind exists, the operation is fired with whatever argument
					// it already carries.
					array.fireOperation(opDetails);
				}
				else if(opDetails.getOpcode()== MR_DCMD.MR_DCMD_LD_CLEAR_TRANSPORT_READY) {
					if (!(CustomMsgBox.confirmWithCheck(
							Resource.getString("MSG_CLEAR_TRANSPORT_READY_DG",
									"<html>You have chosen to perform clear Transport Ready on the selected drive group.<br>Corresponding virtual drive(s) will be taken to a default state.<br><br>Are you sure you want to continue? </html>"))))
						return;

					array.fireOperation(opDetails);
				}
			} catch (VKOperationFailedException vkex) {				
				// Each caught exception only records its code; the dialog below is the user's only
				// sign of failure.
				errorCode = vkex.GetErrorCode();		
			} catch (VKInvalidOperationException vkinvex) {				
				errorCode = (vkinvex.GetErrorCode());				
			} catch (VKNotRespondingException vknres) {				
				errorCode = (vknres.GetErrorCode());				
			} 
			
			String message = "";
			String titleMsg = "";
			// Only these seven codes have their own message; the numbers are compared as given.
			if(errorCode == 4){
				message = Resource.getString("INVALID_SEQUENCE_NUMBER","Sequence number is out of sync");
				titleMsg = Resource.getString("INVALID_SEQUENCE_NUMBER_TITLE","Invalid Sequence Number");
		    }
		    else if(errorCode == 3){
				message = Resource.getString("INVALID_PARAMETER","One or more values of set parameters are invalid");
				titleMsg = Resource.getString("INVALID_PARAMETER_TITLE","Invalid Parameter");
			}
			else if(errorCode == 12){
				message = Resource.getString("DEVICE_NOT_FOUND","TargetId is invalid");
				titleMsg = Resource.getString("DEVICE_NOT_FOUND_TITLE","Invalid TargetId");
			}
			else if(errorCode == 120){
				message = Resource.getString("LD_PARTIALLY_HIDDEN","Hidden policy not set for all LDs in Drive Group.");
				titleMsg = Resource.getString("LD_PARTIALLY_HIDDEN_TITLE","Partially Hidden");
			}
			else if(errorCode == 118){
				message = Resource.getString("DG_OPERATION_NOT_POSSIBLE","Operation is not possible on any LD of the DG");
				titleMsg = Resource.getString("DG_OPERATION_NOT_POSSIBLE_TITLE","Operation not possible");
		    }
			else if(errorCode == 29){
				message = Resource.getString("RECON_IN_PROGRESS","Reconstruction is in progress on the LD.");
				titleMsg = Resource.getString("RECON_IN_PROGRESS_TITLE","Reconstruction progress");
			}
			else if(errorCode == 123){
				message = Resource.getString("LD_COUNT_GREATERTHAN_MAX_TR_LD_COUNT","LD count is greater than max transportable LD count");
				titleMsg = Resource.getString("LD_COUNT_GREATERTHAN_MAX_TR_LD_COUNT_TITLE","LD Count");
			}
			else{
				System.out.println("errorCode:"+errorCode);
			}

			if(errorCode != 0) {
				// Builds a modal-style warning through JOptionPane.createDialog and sets the
				// program icon loaded from the system class path.
				JOptionPane pane = new JOptionPane(message, JOptionPane.WARNING_MESSAGE);
				JDialog optDlg = pane.createDialog(titleMsg);      
				optDlg.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("LSI_PROGRAM_ICON_16", "16_prg_icon.png"))));
				optDlg.setVisible(true);
			}
			
	}

	/**
	 * Drive groups report no progress; callers get null.
	 */
	public ProgressInfo getProgressInfo()
	{
		return null;
	}
	/**
	 * Builds property rows in sections: General (total capacity, plus free capacity only when a
	 * minimum-size block remains), security, power state, data protection and transport ready.
	 * Each later section appears only when the adapter reports the matching support. Section
	 * header rows carry only a name, and for some an empty value.
	 */
	public ArrayList getPropertyList() {
		ArrayList propertyList = new ArrayList();
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.name = Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");
		propInfo.value = "";
		propertyList.add(propInfo);
		PropertyInfo propTotCap = new PropertyInfo();
		propTotCap.name = Resource.getString("PROPERTY_TOTAL_CAPACITY","Total Capacity");
		propTotCap.value = getTotalCapacity();
		propTotCap.description = Resource.getString("PROPERTY_TOTAL_CAPACITY","Total Capacity");
		propertyList.add(propTotCap);	
		if(isAtleastMinimumBlockSizeRemaining()) {
			PropertyInfo propFreeCap = new PropertyInfo();
			propFreeCap.name = Resource.getString("PROPERTY_FREE_CAPACITY","Free Capacity");
			propFreeCap.value = getFreeCapacity();
			propFreeCap.description = Resource.getString("PROPERTY_FREE_CAPACITY","Free Capacity");
			propertyList.add(propFreeCap);
		}
		if(((AdapterHelper)parent).isSecuritySupported()) {
			PropertyInfo propInfoDS = new PropertyInfo();
			propInfoDS.name = Resource.getString("PROP_DSPROP", "<html><b>Drive Security Properties:</b></html>");
			propInfoDS.value = "";
			propertyList.add(propInfoDS);
			PropertyInfo propSecur = new PropertyInfo();
			propSecur.name = Resource.getString("PROPERTY_SECURED","Secured");
			propSecur.value = (isArrayEncrypted()?
									Resource.getString("PROPERTY_YES_TEXT","Yes"):
									Resource.getString("PROPERTY_NO_TEXT","No"));
			propSecur.description = Resource.getString("PROPERTY_SECURED","Secured");
			propertyList.add(propSecur);
			String method = getEncryptionMethod();
			if(method != null) {
				PropertyInfo propSecurMethod = new PropertyInfo();
				propSecurMethod.name = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT","Drive security method");
				propSecurMethod.value = method;
				propSecurMethod.description = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT","Drive security method");
				propertyList.add(propSecurMethod);
			}
		}
		
		if( ((AdapterHelper)parent).isPowerSaveSupportedOnConfiguredDrives() ) {
			PropertyInfo propInfo1 = new PropertyInfo();
			propInfo1.name = Resource.getString("PROP_POWER_STATE_PROP", "<html><b>Power State Properties:</b></html>");
			propertyList.add(propInfo1);
		
			// The power section reads the first LD helper, so it needs this group to have at least
			// one.
			LogicalDriveHelper ld = getLogicalDriveHelpers()[0];
			propInfo1 = new PropertyInfo();
			propInfo1.name = Resource.getString("DEFAULT_POWER_SAVE_POLICY","Default Power save policy");
			propInfo1.value = ld.getDefaultPowerState();
			propInfo1.description = Resource.getString("DEFAULT_POWER_SAVE_POLICY","Default Power save policy");
			propertyList.add(propInfo1);
		
			propInfo1 = new PropertyInfo();
			propInfo1.name = Resource.getString("CURRENT_POWER_SAVE_POLICY","Current Power save policy");
			propInfo1.value = ld.getCurrentPowerState();
			propInfo1.description = Resource.getString("CURRENT_POWER_SAVE_POLICY","Current Power save policy");
			propertyList.add(propInfo1);
		}
		/*
		 * PI Protection properties.
		 */
		if(((AdapterHelper)parent).isPIEnabledOnController()) {
			PropertyInfo propInfoDS = new PropertyInfo();
			propInfoDS.name = Resource.getString("DATA_PROTECTION_PROP", "<html><b>Data Protection Properties:</b></html>");
			propertyList.add(propInfoDS);
			PropertyInfo propInfoPI = new PropertyInfo();
			propInfoPI.name = Resource.getString("DATA_PROTECTION","Data Protection");
			propInfoPI.value = (isArrayPIEnabled()?
								Resource.getString("ENABLED","Enabled"):
								Resource.getString("DISABLED","Disabled"));
			propInfoPI.description = Resource.getString("DATA_PROTECTION","Data Protection");
			propertyList.add(propInfoPI);
		}
		//Transport ready
		if(((AdapterHelper)parent).getAdapterInfo().getMaxTransportableVDs() != 0) {
			boolean transportReady = false;
			PropertyInfo propTransportReady = new PropertyInfo();
			propTransportReady.name = "Transport Ready";
			try {
				// DG is set transport ready if one or more LDs are set transport ready.
				for(int count = 0; count < getLogicalDriveHelpers().length; count++) {
					if(((SASLogicalDrive)(getLogicalDriveHelpers()[count].getDeviceObject())).getLDAllowedOpsListExt().getClearTransportReady() == 1) {
						transportReady = true;
						break;
					}
				}
				if(transportReady)
					propTransportReady.value = "Yes";
					else
					propTransportReady.value = "No";
				propTransportReady.description = Resource.getString("Transport Ready");
				
				propertyList.add(propTransportReady);
		} catch (Exception e) {}
	}
		return propertyList;
	}
	
	/**
	 * Both power-save getters read the first LD helper and need at least one to exist.
	 */
	public byte getDefaultPowerSavePolicy() {
		return getLogicalDriveHelpers()[0].getdefaultPSPolicy();
	}
	public byte getcurrentPowerSavePolicy() {
		return getLogicalDriveHelpers()[0].getcurrentPSPolicy();
	}
	/**
	 * Maps each of the array's drives to the adapter helper holding the same object (== identity),
	 * keeping the first match. Drives without a helper are left out. The result is then ordered by
	 * enclosure and slot through sortPhysicalDrives; an empty match gives an empty array, not
	 * null.
	 */
	public PhysicalDriveHelper[] getPhysicalDrives()
	{
		//get physical drives of array
		SASPhysicalDrive pds[] = array.getPhysicalDriveList();
		ArrayList arrList = new ArrayList();
		//get pds from adapter
		PhysicalDriveHelper[] pdhArr = ((AdapterHelper)getParent()).getPhysicalDrives();
		for ( int i = 0; i < pds.length; i++ ) {
			for ( int j = 0; j < pdhArr.length; j++ ) {
				if ( pds[i] == pdhArr[j].getDeviceObject() ) {
					arrList.add(pdhArr[j]);
					break;
				}
			}
		}
		return sortPhysicalDrives((PhysicalDriveHelper[])arrList.toArray(new PhysicalDriveHelper[0]));
	}
	
	
	/**
	 * Same identity match as getPhysicalDrives, but without the break and without sorting, so the
	 * list keeps adapter order per drive and would hold a helper twice if the adapter listed the
	 * same object twice.
	 */
	public ArrayList<PhysicalDriveHelper> getPhysicalDrivesArrayList()
	{
		//get physical drives of array
		SASPhysicalDrive pds[] = array.getPhysicalDriveList();
		ArrayList arrList = new ArrayList();
		//get pds from adapter
		PhysicalDriveHelper[] pdhArr = ((AdapterHelper)getParent()).getPhysicalDrives();
		for ( int i = 0; i < pds.length; i++ ) {
			for ( int j = 0; j < pdhArr.length; j++ ) {
				if ( pds[i] == pdhArr[j].getDeviceObject() ) {
					arrList.add(pdhArr[j]);
				}
			}
		}
		return arrList;
	}
	

	
	/**
	 * The result always has one slot for each missing-drive entry, in the array's order; a slot
	 * with no matching adapter helper stays null.
	 */
	public PhysicalDriveHelper[] getPhysicalDrivesforMissingDrives()
	{
		//get physical drives of array
		SASPhysicalDrive pds[] = array.getPhysicalDriveListforMissingDrives();
		PhysicalDriveHelper[] pdHelperArr = new PhysicalDriveHelper[pds.length];
		//get pds from adapter
		PhysicalDriveHelper[] pdhArr = ((AdapterHelper)getParent()).getPhysicalDrives();
		for ( int i = 0; i < pds.length; i++ ) {
			for ( int j = 0; j < pdhArr.length; j++ ) {
				if ( pds[i] == pdhArr[j].getDeviceObject() ) {
					pdHelperArr[i]= pdhArr[j];break;
				}
			}
		}
		return pdHelperArr;
	}

    /**
     * Uses the first LD's block size and falls back to KernelConstants.BLOCK_SIZE for a group
     * without LD helpers, so the capacity conversions always have a block size.
     */
    public short getBlockSize()
	{
		LogicalDriveHelper[] lds = getLogicalDriveHelpers();
		if ( lds != null && lds.length > 0 ) {
			return lds[0].getBlockSize();
		}
		return KernelConstants.BLOCK_SIZE;
	}

	/**
	 * Uses the array's getPhysicalDriveArrayList instead of getPhysicalDriveList and returns
	 * matches unsorted, taking the first helper per drive.
	 */
	public ArrayList getDegradedArrayPhysicalDrives()
	{
		ArrayList pds = array.getPhysicalDriveArrayList();
		ArrayList arrList = new ArrayList();
		PhysicalDriveHelper[] pdhArr = ((AdapterHelper)getParent()).getPhysicalDrives();
		for ( int i = 0; i < pds.size(); i++ ) {
			for ( int j = 0; j < pdhArr.length; j++ ) {
				if ( pds.get(i) == pdhArr[j].getDeviceObject() ) {
					arrList.add(pdhArr[j]);
					break;
				}
			}
		}
		return arrList;
	}
	/**
	 * Keeps adapter drives in hot-spare state whose spare type text equals the localised
	 * "Dedicated" and whose MR_SPARE array references include this array's sequence number.
	 * Example: a spare with arrayCount 2 and refs [3, 5] is included when getSeqNum() is 5. A
	 * drive whose spare query fails is skipped.
	 */
	public PhysicalDriveHelper[] getDedicatedSpares()
	{
		//get all dedicated hotspares of adapter
		PhysicalDriveHelper[] pdhArr = ((AdapterHelper)getParent()).getPhysicalDrives();
		ArrayList dedHSArrList = new ArrayList();
		for ( int i = 0; i < pdhArr.length; i++ ) {
			//only dedicated hot spares
			SASPhysicalDrive pd = (SASPhysicalDrive) pdhArr[i].getDeviceObject();
			if ( pd.getState() == SASPhysicalDrive.STATE_HOT_SPARE
					&& PhysicalDriveHelper.getHotspareType(pd).equals(Resource.getString("PD_STATE_HOTSPARE_DEDICATED","Dedicated"))
					&& !(PhysicalDriveHelper.getHotspareType(pd).equals("")) ){
				try {
		            MR_SPARE mrs = pd.getDedicatedHotspareInfo();
		            short[] arr = mrs.getarrayRef();
		            // Only the first arrayCount entries of arrayRef are compared, and the break
		            // keeps one drive from being added twice.
		            for ( int j = 0; j < mrs.getarrayCount(); j++ ) {
		                if ( arr[j] == array.getSeqNum() ) {
		                    dedHSArrList.add(pdhArr[i]);
		                    break;
		                }
		            }
				} catch ( VKInvalidOperationException ex ) {
					System.out.println("Dedicated Hotspare query failed");
				} catch (Exception e) {
				}
			}
		}
		// No matching spare gives null and not an empty array. Callers test for that null.
		if ( dedHSArrList.size() == 0 ) {
			return null;
		}
		PhysicalDriveHelper[] helpers = new PhysicalDriveHelper[ dedHSArrList.size() ];
		for ( int ii = 0; ii < helpers.length; ii++ ) {
			helpers[ii] = (PhysicalDriveHelper) dedHSArrList.get(ii);
		}
		return helpers;
	}
	/**
	 * Same selection as getDedicatedSpares, limited to spares whose arrayCount is at most 1.
	 * Example: refs [5] with sequence number 5 is included here, while refs [3, 5] is not.
	 * Together with getSharedDedicatedSpares it splits getDedicatedSpares' result in two; it
	 * returns null when empty.
	 */
	public PhysicalDriveHelper[] getExcludedDedicatedSpares()
	{
		//get all dedicated hotspares of adapter
		PhysicalDriveHelper[] pdhArr = ((AdapterHelper)getParent()).getPhysicalDrives();
		ArrayList dedHSArrList = new ArrayList();
		for ( int i = 0; i < pdhArr.length; i++ ) {
			//only dedicated hot spares
			SASPhysicalDrive pd = (SASPhysicalDrive) pdhArr[i].getDeviceObject();
			if ( pd.getState() == SASPhysicalDrive.STATE_HOT_SPARE
					&& PhysicalDriveHelper.getHotspareType(pd).equals(Resource.getString("PD_STATE_HOTSPARE_DEDICATED","Dedicated"))
					&& !(PhysicalDriveHelper.getHotspareType(pd).equals("")) ){
				try {
		            MR_SPARE mrs = pd.getDedicatedHotspareInfo();
		            short[] arr = mrs.getarrayRef();
		            if( mrs.getarrayCount() <= 1) {
		            	for ( int j = 0; j < mrs.getarrayCount(); j++ ) {
		            		if ( arr[j] == array.getSeqNum() ) {
		            			dedHSArrList.add(pdhArr[i]);
		            			break;
		            		}
		            	}
		            }
				} catch ( VKInvalidOperationException ex ) {
					System.out.println("Dedicated Hotspare query failed");
				} catch (Exception e) {
				}
			}
		}
		if ( dedHSArrList.size() == 0 ) {
			return null;
		}
		PhysicalDriveHelper[] helpers = new PhysicalDriveHelper[ dedHSArrList.size() ];
		for ( int ii = 0; ii < helpers.length; ii++ ) {
			helpers[ii] = (PhysicalDriveHelper) dedHSArrList.get(ii);
		}
		return helpers;
	}
	/**
	 * Same selection as getDedicatedSpares, limited to spares with arrayCount above 1, that is,
	 * spares referenced by this array and at least one other. It returns null when none match,
	 * which issueOperation relies on to know which spare kinds exist.
	 */
	public PhysicalDriveHelper[] getSharedDedicatedSpares()
	{
		//get all dedicated hotspares of adapter
		PhysicalDriveHelper[] pdhArr = ((AdapterHelper)getParent()).getPhysicalDrives();
		ArrayList dedHSArrList = new ArrayList();
		for ( int i = 0; i < pdhArr.length; i++ ) {
			//only dedicated hot spares
			SASPhysicalDrive pd = (SASPhysicalDrive) pdhArr[i].getDeviceObject();
			if ( pd.getState() == SASPhysicalDrive.STATE_HOT_SPARE
					&& PhysicalDriveHelper.getHotspareType(pd).equals(Resource.getString("PD_STATE_HOTSPARE_DEDICATED","Dedicated"))
					&& !(PhysicalDriveHelper.getHotspareType(pd).equals("")) ){
				try {
		            MR_SPARE mrs = pd.getDedicatedHotspareInfo();
		            short[] arr = mrs.getarrayRef();
		            if( mrs.getarrayCount() > 1) {
		            	for ( int j = 0; j < mrs.getarrayCount(); j++ ) {
		            		if ( arr[j] == array.getSeqNum() ) {
		            			dedHSArrList.add(pdhArr[i]);
		            			break;
		            		}
		            	}
		            }
				} catch ( VKInvalidOperationException ex ) {
					System.out.println("Dedicated Hotspare query failed");
				} catch (Exception e) {
				}
			}
		}
		if ( dedHSArrList.size() == 0 ) {
			return null;
		}
		PhysicalDriveHelper[] helpers = new PhysicalDriveHelper[ dedHSArrList.size() ];
		for ( int ii = 0; ii < helpers.length; ii++ ) {
			helpers[ii] = (PhysicalDriveHelper) dedHSArrList.get(ii);
		}
		return helpers;
	}
	//This method will be called when observer up the chain detects some change
	public void update(Observable observable, Object changes)	{
		System.out.println("ArrayHelper.update()");
		//get physical notify object
		NotifyObject notifyobj = (NotifyObject) changes;
	    int eventcode = (notifyobj.getNotifyCode() - NotifyObject.NOTIFY_BASE);
	    MR_EVT_DETAIL eventdetail = (MR_EVT_DETAIL) notifyobj.getNotifyObject() ;
	    if (	eventdetail.getcode() == 317 ||
	    		eventdetail.getcode() == 316 ||
	    		eventdetail.getcode() == 387 ||
	    		eventdetail.getcode() == 73	    )	    
	    {
	    	setChanged();
	    	notifyObservers(changes);
		}
		
	}
	public GUIHelperInterface getParent() {
		return parent;
	}
	public ImageIcon getStatusIcon() {
		if(status == 2){
			return getImageIcon(Resource.getString("DEGRADED_IMAGE","degraded.png"));
		}
		else if(status == 1){
			return getImageIcon(Resource.getString("FAILED_IMAGE","failed.png"));
		}
		return null;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status){
		this.status = status;
	}
	// get default for SSCD.
	public long getMinSizeForModifySSC(){
		PhysicalDriveHelper[] pdh = getPhysicalDrives();
		if(pdh == null || pdh.length == 0) {
			return 0;
		}
		else {
			return(getArraySize()/pdh.length);
		}
	}
	
	/*
	 * Check if a PD is eligible to become a dedicated Hot Spare to this Drive group.
	 * @param pdh - physical Drive as PhysicalDriveHelper 
	 * @return - false in case - SSCD LDs or RAID0 LDs in the Drive group or,
	 * 								Rebuild operation is in progress or
	 * 								the size of PD is smaller than the maximum size per disk of the Drive Group or
	 * 								Security mismatch 
	 */
	public boolean isPDEligibleforDHSP(PhysicalDriveHelper pdh){
		try{
			if(isCSACacheCade())
				return false;
			if(isSSCD()) {
				if(!pdh.isSSDDrive())
					return false; 
				if(pdh.isSSDDrive() && pdh.isIneligibleForSSCD())
					return false;
				
			}
				Iterator itr = array.getLogicalDriveList().iterator();

				//RAID 0 LDs cannot get a dedicated hot spare
				while(itr.hasNext()){
					SASLogicalDrive obj = (SASLogicalDrive) itr.next();
					// A PRL below 1 on any LD in the array rules out a dedicated spare for the
					// whole group.
					if(obj.getRAIDLevelInfo().getPRL() < 1)
						return false;
				}
				
				if(((SASLogicalDrive)(getLogicalDriveHelpers()[0].getDeviceObject())).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
					return false;
				
				if(((SASPhysicalDrive)(pdh.getDeviceObject())).getcoercedSize() < array.getSize())
					return false;
				
				// Security Check for HSP with DG.
				byte fdeType = getLogicalDriveHelpers()[0].getEncryptionType();
				if(!pdh.isFDECapable()) {
					if(fdeType==1)
						return false;
					else {
						//unencrypted drive group made of FDE drives only.
						if(isFDEOnlyDriveGroup() && fdeType==0)
							return false;
					}
				}
				//Check for PI Protection.
				if(!pdh.isPDPICapable() && isArrayPIEnabled()) 
					return false;
				//check Drive types, Phy Drive size and block size.
				SASPhysicalDrive[] phyDrives = array.getPhysicalDriveList();
				int allowMixSSDHDDInLD = 0;
				int allowMixInLD = 0;
				int allowSSDMixInLD = 0;
				//Check for allowable physical drive mixing.
					allowMixSSDHDDInLD = ((SASAdapter)((SASPhysicalDrive)pdh.getDeviceObject()).parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
					allowMixInLD = ((SASAdapter)((SASPhysicalDrive)pdh.getDeviceObject()).parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
					allowSSDMixInLD = ((SASAdapter)((SASPhysicalDrive)pdh.getDeviceObject()).parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();
				// Compares the candidate with every member drive. Example: two members with media
				// type 1 and a candidate with media type 1 but a different drive type is rejected
				// unless allowSSDMixInLD is nonzero. Media type 2 pairs only with 2, in either
				// direction.
				for(int ph = 0; ph < phyDrives.length; ph++) {
					if (phyDrives[ph].getMediatype() == 0 && ((SASPhysicalDrive)(pdh.getDeviceObject())).getMediatype() == 0) {
						// If allowMixInLD = 0, then check for drive type.
						if(allowMixInLD == 0) {
							if(phyDrives[ph].getDriveType() != ((SASPhysicalDrive)(pdh.getDeviceObject())).getDriveType()) {
								return false;
							}
						}
					}
					else if(phyDrives[ph].getMediatype() == 0 && ((SASPhysicalDrive)(pdh.getDeviceObject())).getMediatype() == 1) {
						if (allowMixSSDHDDInLD == 0) {
							return false;
						}
					}
					else if(phyDrives[ph].getMediatype() == 1 && ((SASPhysicalDrive)(pdh.getDeviceObject())).getMediatype() == 0) {
						if (allowMixSSDHDDInLD == 0) {
							return false;
						}
					}
					else if(phyDrives[ph].getMediatype() == 1 && ((SASPhysicalDrive)(pdh.getDeviceObject())).getMediatype() == 1) {
						if(allowSSDMixInLD == 0) {
							if(phyDrives[ph].getDriveType() != ((SASPhysicalDrive)(pdh.getDeviceObject())).getDriveType()) {
								return false;
							}
						}
						
					}
					else if(phyDrives[ph].getMediatype() == 2 && ((SASPhysicalDrive)(pdh.getDeviceObject())).getMediatype() != 2) {
						return false;
					}
					else if(phyDrives[ph].getMediatype() != 2 && ((SASPhysicalDrive)(pdh.getDeviceObject())).getMediatype() == 2) {
						return false;
					}
					// Block size must match every member drive exactly, whatever the media checks
					// above allowed.
					if(pdh.getUserDataBlockSize() != phyDrives[ph].getInformation().getUserDataBlockSize()) return false;
				}
				return true;
		}catch(Exception e){
			return false;
		}
	}
	
	// Returns true if the first LD of this drive group uses FDE-based encryption.
	public boolean isFDEEncrypted() {
		List ldList;
		try {
			ldList = array.getLogicalDriveList();
			if(ldList != null && ldList.size() > 0) {
				SASLogicalDrive ld = (SASLogicalDrive)ldList.get(0);
				if(ld.getInformation().getldConfig().getparams().getEncryptionType()==1)
					return true;
				else
					return false;
			}
		} catch (VKObjectNotPresentException e) {
			return false;
		}
		return false;
	}
	
	/*
	 * Checks if all the Physical Drives in this Drive Group are FDE Capable.
	 */
	public boolean isFDEOnlyDriveGroup(){
		boolean isFDEOnlyDG=true;
		
		PhysicalDriveHelper[] pdArray = getPhysicalDrives();
		for(int i = 0; i < pdArray.length; i++) {
			if (!pdArray[i].isFDECapable()) {
				isFDEOnlyDG=false;
				break;
			}
		}
		return isFDEOnlyDG;
	}
	// Returns true if the first LD of this drive group is encrypted.
	public boolean isArrayEncrypted() {
		try {
			List lds = array.getLogicalDriveList();
			SASLogicalDrive ld = (SASLogicalDrive)lds.get(0);
			if(ld.getInformation().getldConfig().getparams().getEncryptionType()!=0)
				return true;
			else 
				return false;
		} catch (VKObjectNotPresentException e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Returns null unless the group is encrypted, the controller is not set to FDE-only, and
	 * security is supported. Encryption type 2 maps to the controller-based text and 1 to the
	 * full-disk text; any other nonzero type also gives null.
	 */
	public String getEncryptionMethod() {
		// The method is shown only if the controller is not restricted to FDE-only and supports security.
		String method = null;
		AdapterHelper cntrlhelper = (AdapterHelper)parent;
		OnOffProperties_MR_CTRL_PROP onOffPro =  ((SASAdapter)cntrlhelper.getDeviceObject()).getInformation().getproperties().getOnOffProperties_MR_CTRL_PROP();
		
		if( isArrayEncrypted() && (!onOffPro.getUseFdeOnly()) && cntrlhelper.isSecuritySupported()){
			array.getSize();
		
			try {
				byte encryptionType = ((SASLogicalDrive)array.getLogicalDriveList().get(0)).getInformation().getldConfig().getparams().getEncryptionType();
				
				if(encryptionType ==  2) {
					method = Resource.getString("PROP_ENCRYPTION_TYPE_CTRL_BASED","Controller-based encryption");
				}
				 else if(encryptionType ==  1){
					 	method = Resource.getString("PROP_ENCRYPTION_TYPE_FDE_BASED","Full disk encryption");
				 }
			} catch (VKObjectNotPresentException e) {
				e.printStackTrace();
			}
		}
		return method;
	
	}
	/**
	 * Scales free blocks (total minus used) by RAID level: PRL 0 uses all of them, 1 or 17 half, 5
	 * (n-1)/n and 6 (n-2)/n for n drives. Example: RAID5, 4 drives, 1200 free blocks gives 900.
	 * Any other PRL or a failed query returns null.
	 */
	public String getFreeCapacity() {
		String freeSpace = null;
		int pdCount = array.getPhysicalDriveArrayList().size();
		short blkSize = getBlockSize();
		System.out.println("arr blkSize"+blkSize);
		SL_ARRAY_INFO_T ai;
		try {
            ai = array.getSLArrayInformation();
			long totalBlocks = ai.gettotalBlocks();
			long usedBlocks = ai.getusedBlocks();
			// PRL 0 = RAID0, 1 = RAID1, 17 = RAID10, 5 = RAID5, 6 = RAID6
			if(array.getRAIDLevelInfo().getPRL() == 0) {
				freeSpace = KernelConstants.getConvertedSize((totalBlocks - usedBlocks), blkSize);
			} else if(array.getRAIDLevelInfo().getPRL() == 1 ||
					array.getRAIDLevelInfo().getPRL() == 17) {
				freeSpace = KernelConstants.getConvertedSize(((totalBlocks - usedBlocks)/2), blkSize);
			} else if(array.getRAIDLevelInfo().getPRL() == 5) {
				// Multiplying before dividing keeps the integer division exact for a whole stripe
				// count; dividing first would truncate, for example 1201/4 before multiplying.
				freeSpace = KernelConstants.getConvertedSize((((pdCount-1) *(totalBlocks - usedBlocks)))/pdCount, blkSize);
			} else if(array.getRAIDLevelInfo().getPRL() == 6) {
				freeSpace = KernelConstants.getConvertedSize(((pdCount-2) *(totalBlocks - usedBlocks))/pdCount, blkSize);
			}
		} catch (VKOperationFailedException vkex) {
		}
		return freeSpace;
	}
	/**
	 * Returns the SL free-hole count; any failure is printed and reported as 0 holes.
	 */
	public int getNoOfHoles(){
		try {
            return array.getSLArrayInformation().getfreeCount();
        } catch (VKOperationFailedException vkex) {
        	vkex.printStackTrace();
		}catch(Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Returns raw total blocks, before any RAID adjustment, and 0 when the query fails. The SSC
	 * sizing methods build on this value.
	 */
	public long getArraySize(){
		try {
			return array.getSLArrayInformation().gettotalBlocks();
        } catch (VKOperationFailedException vkex) {
        	return	0;
		}
	}
	/**
	 * Applies the same RAID scaling as getFreeCapacity, but to total blocks. An R1EC group is
	 * treated like PRL 0 and takes the full total. Example: RAID6, 6 drives, 6000 blocks gives
	 * 4000. An unlisted PRL or a failed query returns null.
	 */
	public String getTotalCapacity() {
		String totalCapacity = null;
		int pdCount = array.getPhysicalDriveArrayList().size();
		short blkSize = getBlockSize();
		System.out.println("arr blkSize"+blkSize);
		SL_ARRAY_INFO_T ai;
		try {
            ai = array.getSLArrayInformation();
			long totalBlocks = ai.gettotalBlocks();
			ai.getusedBlocks();
			if(array.getRAIDLevelInfo().getPRL() == 0 || isR1ECDriveGroup()) {
				totalCapacity = KernelConstants.getConvertedSize(totalBlocks, blkSize);
			} else if(array.getRAIDLevelInfo().getPRL() == 1 ||
					array.getRAIDLevelInfo().getPRL() == 17) {
				totalCapacity = KernelConstants.getConvertedSize((totalBlocks/2), blkSize);
			} else if(array.getRAIDLevelInfo().getPRL() == 5) {
				totalCapacity = KernelConstants.getConvertedSize((((pdCount-1) *(totalBlocks)))/pdCount, blkSize);
			} else if(array.getRAIDLevelInfo().getPRL() == 6) {
				totalCapacity = KernelConstants.getConvertedSize(((pdCount-2) *(totalBlocks))/pdCount, blkSize);
			}
		} catch (VKOperationFailedException vkex) {
		}
		return totalCapacity;
	}
	/**
	 * Returns the first LD's PRL as a decimal string, for example "5"; it gives null for an empty
	 * list or any exception.
	 */
	public String getRAIDLevel() {
		
		String raidLevel = null;
		try{
			List lds = array.getLogicalDriveList();
			if(lds != null && lds.size() > 0) {
				SASLogicalDrive ld = (SASLogicalDrive)lds.get(0);
				raidLevel = new String(ld.getInformation().getldConfig().getparams().getPRL() + "");	
			}
		} catch(Exception e) {}
		return raidLevel;
	}
	/**
	 * True as soon as any member drive reports state 20; a group without matched drives gives
	 * false.
	 */
	private boolean isRebuildInProgressInThisArray() {
		PhysicalDriveHelper[] pdArray = getPhysicalDrives();
		for ( int i = 0; i < pdArray.length; i++ ) {
			// state 20: rebuild
			if ( pdArray[i].getDeviceObject().getState() == 20 ) {
				return true;
			}
		}
		return false;
	}
	public boolean isRebuildInProgress(){
		// first find the selected array is being rebuilt or not.
		// if yes then return true;
		// if no then go to the logical drive and find about the spanned array. 
		// if there exists an array in the logical drive for who the rebuild is in progress
		// then return true.
		boolean isInProgressInTheCurrentArray = isRebuildInProgressInThisArray();
		// With span depth 1, or 0 for a group with no LD, only this array's drives count. For
		// spans, a rebuild in any sibling array of the first LD also counts.
		if(getSpanDepth() <= 1 ) {
			return(isInProgressInTheCurrentArray);
		} else {
			if(!isInProgressInTheCurrentArray) {
				// A span depth above 1 can come only from a non-empty helper array, so indexing
				// [0] here has an element to read.
				LogicalDriveHelper ld = getLogicalDriveHelpers()[0];
				if(ld != null) {
					ArrayHelper[] ar = ld.getArrays();
					for(int i=0; i<ar.length; i++) {
						// equals skips this helper itself, so only the sibling arrays of the
						// spanned LD are rescanned.
						if(ar[i] != null && !ar[i].equals(this)) {
							if(ar[i].isRebuildInProgressInThisArray()) {
								return true;
							}
						}
					}
				}
				return false;
			} else {
				return true;
			}
		}
	}
	
	/**
	 * Converts one hole's per-drive block count into usable blocks: multiply by the drive count,
	 * apply the RAID factor, then multiply by span depth. Example: RAID1, 2 drives, 500 blocks per
	 * drive, span 2 gives 1000, halved to 500, times 2 is 1000. A bad hole index or other failure
	 * returns 0, as does a span depth of 0.
	 */
	public long getRaidSpecificFreeSpaceInBlocks(int holeIndex) {
		int pdCount = array.getPhysicalDriveArrayList().size();
		int spanDepth = getSpanDepth();
        long freeSpace = 0;
        try {
        	long totalBlocks = array.getSLArrayInformation().getfreeInfo_SL_ARRAY_INFO_T()[holeIndex].getnumBlocks() * pdCount;
			if(array.getRAIDLevelInfo().getPRL() == 0) {
				freeSpace = totalBlocks * spanDepth;
			} else if(array.getRAIDLevelInfo().getPRL() == 1 ||
					array.getRAIDLevelInfo().getPRL() == 17) {
				freeSpace = (totalBlocks/2) * spanDepth;
			} else if(array.getRAIDLevelInfo().getPRL() == 5) {
				freeSpace = (totalBlocks * (pdCount - 1) / pdCount) * spanDepth;
			} else if(array.getRAIDLevelInfo().getPRL() == 6) {
				freeSpace = (totalBlocks * (pdCount - 2) / pdCount) * spanDepth;
			}
		}catch(Exception e) {
			e.printStackTrace();
			return 0;
		}
		return freeSpace;
	}
	/**
	 * Loads the image through the system class loader; any exception gives null instead of an
	 * icon.
	 */
	public ImageIcon getImageIcon(String imageName) {
        try {
            return new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(imageName)));
        }
        catch(Exception e) {
            return null;
        }
    }
	
	// True if any LD of this drive group is a snapshot repository.
	public boolean isSRArray() {
		LogicalDriveHelper[] lDHList = getLogicalDriveHelpers();
		for(byte i=0;i<lDHList.length;i++) {
			if(((SASLogicalDrive)(lDHList[i].getDeviceObject())).getInformation().getsnapshotRepository() == 1) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the array's current size unless every member drive's coerced size is larger, in
	 * which case it returns the smallest of them. Example: current 100 and drives of 150, 120 and
	 * 200 gives 120; one drive at 90 gives 100. An LD in state 1 or 2 with fewer matched drives
	 * than numDrives also keeps the current size.
	 */
	public long getNewMinSizeOfArray() {
		long unModifiedArSize = array.getSize();
		long newMinSize = 0;
		/*
		 * Get min of pd size or min of old array size.
		 * 
		 */
		LogicalDriveHelper[] lds = getLogicalDriveHelpers();
		PhysicalDriveHelper[] pdh = getPhysicalDrives();
		if(lds == null || lds.length <= 0 || pdh == null || pdh.length <= 0 ) {
			System.err.println("Logical Drive or Physical Drive Helpers are null for the array helper: " + this);
			return unModifiedArSize;
		}
		SASLogicalDrive ld = (SASLogicalDrive)lds[0].getDeviceObject();
		
		char ldState = ((SASLogicalDrive)lds[0].getDeviceObject()).getInformation().getldConfig().getparams().getstate();
		if((ldState == 1 || ldState == 2) && pdh.length < array.getInformation().getnumDrives()) {
				return unModifiedArSize;
		}
		
		ArrayList pdArrayList = new ArrayList();
		SASPhysicalDrive sasPD = null;
		for(byte i=0;i<pdh.length;i++) {
			 sasPD = (SASPhysicalDrive)pdh[i].getDeviceObject();
			 // A single drive no larger than the current size ends the search at once, since the
			 // group could not grow past it.
			 if(sasPD.getInformation().getcoercedSize() <= unModifiedArSize) {
				 return unModifiedArSize;
			 }
			 pdArrayList.add(sasPD);
		}
		long minSize = 0;
		if(pdArrayList.size() > 0) {
			minSize = (((SASPhysicalDrive)pdArrayList.get(0)).getInformation().getcoercedSize());
			for(byte j=1;j<pdArrayList.size();j++) {
				long currentSize =((SASPhysicalDrive)pdArrayList.get(j)).getInformation().getcoercedSize();
				if(currentSize < minSize)
					minSize = currentSize;
			}
			newMinSize = minSize;
		}else
			newMinSize = unModifiedArSize;
		return newMinSize;
	}
	
	/**
	 * Expansion needs the new minimum size above the current size. If dedicated spares exist, the
	 * smallest spare must also exceed it. Example: current 100, new minimum 120 and smallest spare
	 * 110 gives true; a spare of 90 gives false.
	 */
	public boolean canExpand() {
		long minDhspSize = getMinDHSPSize();
		long minSizeOfArray = 0;
		/*
		 * Get min of pd size or min of old array size.
		 * 
		 */
		if(minDhspSize != 0) {
			if(minDhspSize > array.getSize() && getNewMinSizeOfArray() > array.getSize())
				return true;
			return false;
		}
		minSizeOfArray = getNewMinSizeOfArray();
		if(minSizeOfArray > array.getSize())
			return true;
		
		return false;
	}
	/**
	 * Returns the smallest coerced size among this group's dedicated spares, or 0 when it has
	 * none; canExpand treats 0 as "no spare limit".
	 */
	public long getMinDHSPSize() {
		PhysicalDriveHelper[] dhspHelper = getDedicatedSpares();
		long minSize = 0;
		long currentSize =0;
		if(dhspHelper != null && dhspHelper.length > 0) {
			minSize = (dhspHelper[0].getInformation().getcoercedSize());
			for(byte j=1;j<dhspHelper.length;j++) {
				currentSize =(dhspHelper[j].getInformation().getcoercedSize());
				if(currentSize < minSize)
					minSize = currentSize;
			}
		}
		return minSize;
	}
	/**
	 * Adds the sizes of every SSCD array on the adapter to the requested amount and compares the
	 * sum with the adapter's maximum SSC size. Example: existing 400 plus 100 requested against a
	 * limit of 500 gives true. Every adapter array must have an LD helper, since isSSCD indexes
	 * the first one.
	 */
	public boolean canExpandSSCD(long sizeToBeAdded){
		AdapterHelper cntrlhelp = (AdapterHelper)getParent();
		ArrayHelper[] arr = cntrlhelp.getArrays();
		long sscViewSize = 0;
		for(byte i=0;i<arr.length;i++) {
			if(arr[i].isSSCD()) {
				sscViewSize += ((SASArray)arr[i].getDeviceObject()).getSize();
			}
		}
		if((sscViewSize + sizeToBeAdded) <= cntrlhelp.getMaxSSCSizeInBlocks())
			return true;
		else 
			return false;
	}
	// will be used for SSCD.
	public boolean canSSCBeModified(){
		// if any addPD or removePD operation is possible.
		if(isAddSSDsPossible() || isRemoveSSDsPossible())
			return true;
		else
			return false;
	}
	/**
	 * Removal is offered only while at least two drives remain, so one drive always stays in the
	 * group.
	 */
	public boolean isRemoveSSDsPossible() {
		// at least one SSD has to remain in the SSCD.
		if(getPhysicalDrives().length > 1) {
			return true;
		}
		else { return false; }
	}
	/**
	 * Needs fewer than 32 drives, room under the adapter's SSC limit for one more per-drive share
	 * (getMinSizeForModifySSC), and an unconfigured good SSD at least that large. Unlike
	 * canExpandSSCD, it sums getArraySize rather than getSize.
	 */
	public boolean isAddSSDsPossible() {
		// check if the number of SSD drives are also less than 32 
		int maxSSDsInSSC = 32;
		//check that we have good SSD drives or hole big enough.
		if( getPhysicalDrives().length < maxSSDsInSSC) {
			ArrayHelper[] arr = ((AdapterHelper)parent).getArrays();
			long sscViewSize = 0;
			for(byte i=0;i<arr.length;i++) {
				if(arr[i].isSSCD()) {
					sscViewSize += arr[i].getArraySize();
				}
			}
			if((sscViewSize + getMinSizeForModifySSC()) <= ((AdapterHelper)parent).getMaxSSCSizeInBlocks() && isUnconfGoodSSDAvailable(getMinSizeForModifySSC()))
				return true;
		}
	return false;
	}
	/**
	 * Counts adapter drives with status 0, media type 1 and a size of at least the requested
	 * amount; one such drive is enough for true.
	 */
	public boolean isUnconfGoodSSDAvailable(long size) {
		PhysicalDriveHelper[] pdh = ((AdapterHelper)parent).getPhysicalDrives();
		int count=0;
		for(int i=0; i<pdh.length; i++) {
			// media type 1: SSD
			if(pdh[i].getStatus() == 0 && (pdh[i].getmediaType() == 1) && (pdh[i].getSize() >= size)) {
				count++;
			}
		}
		if(count > 0)
			return true;
		return false;		
	}	
	/**
	 * Reads only the first LD's PI flag and needs at least one LD helper.
	 */
	public boolean isArrayPIEnabled() {
		LogicalDriveHelper[] lds = getLogicalDriveHelpers();
		if(lds[0].isLDPIEnabled()) 
			return true;
		return false;
	}
	/**
	 * Runs two bubble passes, first by slot number, then by enclosure index. Because the swap uses
	 * a strict greater-than, the second pass keeps slot order within an enclosure. Example:
	 * (e1,s0), (e0,s3), (e0,s1) becomes (e0,s1), (e0,s3), (e1,s0). A drive without an enclosure
	 * helper sorts as index 0. The sorted order is written back into the argument array, which is
	 * returned.
	 */
	public PhysicalDriveHelper[] sortPhysicalDrives(PhysicalDriveHelper[] physicalDriveHelpers) {
		Vector vPhysicalDrives=new Vector();
		for(int i=0;i<physicalDriveHelpers.length;i++) {
			vPhysicalDrives.add(physicalDriveHelpers[i]);
		}
		
		for(int i = 0; i<(vPhysicalDrives.size()); i++){
			for (int j = 0; j < ((vPhysicalDrives.size())-1)-i; j++) {
				if(((PhysicalDriveHelper)vPhysicalDrives.get(j)).getInformation().getslotNumber() > ((PhysicalDriveHelper)vPhysicalDrives.get(j+1)).getInformation().getslotNumber()) {
					Collections.swap(vPhysicalDrives,j,j+1);
				}				
			}
		}
		for(int i = 0; i<(vPhysicalDrives.size()); i++){
			for (int j = 0; j < ((vPhysicalDrives.size())-1)-i; j++) {
				int enclIndex1 = 0 ;
				int enclIndex2 = 0 ;
				if (((PhysicalDriveHelper)vPhysicalDrives.get(j)).getEnclosureHelper() !=null )
					enclIndex1 = ((PhysicalDriveHelper)vPhysicalDrives.get(j)).getEnclosureHelper().getEnclIndexInSortedList();
				if (((PhysicalDriveHelper)vPhysicalDrives.get(j+1)).getEnclosureHelper() != null) 
					enclIndex2 = ((PhysicalDriveHelper)vPhysicalDrives.get(j+1)).getEnclosureHelper().getEnclIndexInSortedList();
				if(enclIndex1 > enclIndex2) {
					Collections.swap(vPhysicalDrives,j,j+1);
					}
				}
			}


		for(int i=0;i<vPhysicalDrives.size(); i++) {
			physicalDriveHelpers[i] = ((PhysicalDriveHelper)vPhysicalDrives.get(i));
		}
		
		return physicalDriveHelpers;
		
	}

	public void setParentIdForSpan(int parentIDForSpan) {
		m_parentIDForSpan = parentIDForSpan;
	}
	
	public int getParentIDForSpan() {
		return m_parentIDForSpan;
	}
	
	/**
	 * Decides from the first LD helper alone; a group without LD helpers throws
	 * NullPointerException.
	 */
	public boolean isSSCD() {
		return getLogicalDriveHelpers()[0].isSSCD();
	}
	/**
	 * True when any of the group's LDs is CSA CacheCade; it needs a non-null helper array.
	 */
	public boolean isCSACacheCade() {
		LogicalDriveHelper[] ldHelpers = getLogicalDriveHelpers();
		for(int i=0; i<ldHelpers.length; i++) {
			if(ldHelpers[i].isCSACacheCade()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @return true if the underlying drive group is sliced into multiple VD on a CSA controller
	 * which has external Controlled VD.
	 */
	public boolean isSlicedForCSAExternalVolumes() {
		return m_isSlicedForCSAExternalVolumes;
	}
	
	/**
	 * Applies only on CSA controllers. It flags the group when its first LD is in a Nytro group
	 * and the group either has several LDs, or has one LD and at least one free hole.
	 */
	public void initSlicedForCSAExternalVolume() {
		if(((AdapterHelper)parent).isCSA()) {
			LogicalDriveHelper[] ldHelpers = getLogicalDriveHelpers();
			if(ldHelpers[0].isPartOfNytroDriveGroup()&& (ldHelpers.length > 1 || (ldHelpers.length == 1 && getNoOfHoles() > 0)) )
				m_isSlicedForCSAExternalVolumes = true;
		}
	}
	
	/**
	 * Reports the first LD's isSSCD parameter value 2 as an R1EC group. getTotalCapacity uses this
	 * to count the full total without RAID scaling.
	 */
	public boolean isR1ECDriveGroup() {
		LogicalDriveHelper ld = getLogicalDriveHelpers()[0];
		if(ld != null) {
			MR_LD_PARAMETERS ldParameters = ld.getLDParameters();
			if(ldParameters != null) {
				if(ldParameters.getisSSCD() == 2) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Applies the RAID factors to the array's total blocks with span depth fixed at 1, not to a
	 * single hole. Example: RAID5, 4 drives, 800 blocks gives 600. getArraySize already turns its
	 * own failure into 0.
	 */
	public long getRaidSpecificFreeSpace() {
		int pdCount = array.getPhysicalDriveArrayList().size();
		int spanDepth = 1;
        long freeSpace = 0;
        try {
        	SL_ARRAY_INFO_T ai;
            ai = array.getSLArrayInformation();
			long totalBlocks = getArraySize();
			if(array.getRAIDLevelInfo().getPRL() == 0) {
				freeSpace = totalBlocks * spanDepth;
			} else if(array.getRAIDLevelInfo().getPRL() == 1 ||
					array.getRAIDLevelInfo().getPRL() == 17) {
				freeSpace = (totalBlocks/2) * spanDepth;
			} else if(array.getRAIDLevelInfo().getPRL() == 5) {
				freeSpace = (totalBlocks * (pdCount - 1) / pdCount) * spanDepth;
			} else if(array.getRAIDLevelInfo().getPRL() == 6) {
				freeSpace = (totalBlocks * (pdCount - 2) / pdCount) * spanDepth;
			}
		}catch(Exception e) {
			e.printStackTrace();
			return 0;
		}
		return freeSpace;
	}
	
	/**
	 * Requires at least one hole, and at least the array's minimum block size still unused (total
	 * minus used). Any failure is printed and gives false, which hides the free-capacity row in
	 * getPropertyList.
	 */
	public boolean isAtleastMinimumBlockSizeRemaining() {
		try {
			SL_ARRAY_INFO_T arrayInfo = array.getSLArrayInformation();
			long minBlockSize = array.getMinimumBlockSize();
			if(arrayInfo.getfreeCount() > 0 && (arrayInfo.gettotalBlocks() - arrayInfo.getusedBlocks()) >= minBlockSize)
				return true;
			else
				return false;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
