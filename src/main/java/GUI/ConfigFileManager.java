package GUI;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkToJavaConverter;

import Utils.Resource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFileChooser;

/*********************************************************************
 Name: ConfigFileManager
* Description: Saves a controller's configuration (its MR_CONFIG_DATA
*              as read from the controller) to a file the user picks,
*              and adds a saved configuration from such a file to the
*              controller. A file is a fixed mark followed by the
*              MR_CONFIG_DATA bytes.
*********************************************************************/

public class ConfigFileManager
{
	/** The first bytes of a configuration file. */
	private static final byte[] FILE_MARK = "CFGDATA1".getBytes();

	/**
	 * Stays the same controller for the life of this object.
	 */
	private AdapterHelper m_adapHelper;

	public ConfigFileManager(AdapterHelper adapHelper)
	{
		m_adapHelper = adapHelper;
	}

	/**
	 * Asks for a file and writes the configuration to it. False when the file can't be written;
	 * true when written or when the user cancels.
	 */
	public boolean saveConfig()
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(Resource.getString("SAVE_CONFIG_TITLE", "Save Configuration"));
		if (chooser.showSaveDialog(VivaldiStartupDialog.mainScreen) != JFileChooser.APPROVE_OPTION)
			return true;
		// The configuration is read from the controller only after the user approves a file.
		byte config[] = ((SASAdapter) m_adapHelper.getDeviceObject()).getMrConfigData().getByteArray();
		try
		{
			FileOutputStream out = new FileOutputStream(chooser.getSelectedFile());
			try
			{
				// The mark comes first. loadConfig skips exactly FILE_MARK.length bytes before
				// parsing, so the two must stay in step.
				out.write(FILE_MARK);
				out.write(config);
			} finally
			{
				// The stream is closed even when a write fails; a partly written file can remain.
				out.close();
			}
			return true;
		} catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Asks for a file and adds the configuration it holds to the controller. False when the file
	 * can't be read, is not a configuration file, or the controller refuses the configuration;
	 * true when added or when the user cancels.
	 */
	public boolean loadConfig()
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(Resource.getString("LOAD_CONFIG_TITLE", "Load Configuration"));
		if (chooser.showOpenDialog(VivaldiStartupDialog.mainScreen) != JFileChooser.APPROVE_OPTION)
			return true;
		byte data[];
		try
		{
			// The whole file is read into memory before any check is made.
			data = Files.readAllBytes(chooser.getSelectedFile().toPath());
		} catch (IOException e)
		{
			return false;
		}
		// A file that fails the check never reaches the controller.
		if (!isConfigFile(data))
			return false;
		try
		{
			((SASAdapter) m_adapHelper.getDeviceObject()).fireConfigOperation(new OperationDetails(
					SASAdapter.CFG_OP_ADD_CONFIG, new MR_CONFIG_DATA(data, FILE_MARK.length)));
		} catch (VKOperationFailedException e)
		{
			return false;
		}
		return true;
	}

	/** The mark, then an MR_CONFIG_DATA whose header sizes and counts match the rest of the file. */
	private static boolean isConfigFile(byte data[])
	{
		// Every header field below is read at this offset past the 8 byte mark.
		int at = FILE_MARK.length;
		// A file shorter than the mark plus a header is rejected before any header field is read.
		if (data.length < at + MR_CONFIG_DATA.HEADER_SIZE
				|| !Arrays.equals(Arrays.copyOf(data, at), FILE_MARK))
			return false;
		// Header layout: total size at 0, then pairs of count and record size for arrays (4, 6),
		// virtual drives (8, 10) and spares (12, 14).
		int arrays = NetworkToJavaConverter.byteArrayToShort(data, at + 4);
		int lds = NetworkToJavaConverter.byteArrayToShort(data, at + 8);
		int spares = NetworkToJavaConverter.byteArrayToShort(data, at + 12);
		// Example: for 2 arrays, 1 virtual drive and no spares, HEADER_SIZE + 2*MR_ARRAY.SIZE +
		// MR_LD_CONFIG.SIZE must equal both the stored total and the file length minus 8.
		return NetworkToJavaConverter.byteArrayToInt(data, at) == data.length - at
				&& NetworkToJavaConverter.byteArrayToShort(data, at + 6) == MR_ARRAY.SIZE
				&& NetworkToJavaConverter.byteArrayToShort(data, at + 10) == MR_LD_CONFIG.SIZE
				&& NetworkToJavaConverter.byteArrayToShort(data, at + 14) == MR_SPARE.SIZE
				&& MR_CONFIG_DATA.HEADER_SIZE + arrays * MR_ARRAY.SIZE + lds * MR_LD_CONFIG.SIZE
						+ spares * MR_SPARE.SIZE == data.length - at;
	}
}
