package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*******************************************************************
 * Name: MR_LD_ALLOWED_OPS_LIST_EXT.java 
 * Class Description: Class that holds the extended allowed operations of all logical drives.
 * Functions: None
 *******************************************************************/

public class MR_LD_ALLOWED_OPS_LIST_EXT {
	
	private int size;
	private int count;
	private MR_LD_ALLOWED_OPS_EXT[] allowedOpsList;
	
	
	/**
	 * The header is 16 bytes: size, count, and eight further bytes that are skipped. Entries of
	 * eight bytes follow.
	 */
	public MR_LD_ALLOWED_OPS_LIST_EXT(byte [] ldAllowedOpsListExt, int index){
		setSize(NetworkToJavaConverter.byteArrayToInt(ldAllowedOpsListExt, index));
		index = index + 4;
		setCount(NetworkToJavaConverter.byteArrayToInt(ldAllowedOpsListExt, index));
		index = index + 4;
		index = index + 8;
		// Entry count from the 16 byte header and 8 byte entries, else the reported count
		int count = (size-16)/8;
		// This local shadows the count field; the field keeps the value read from the buffer.
		if(count < 1){
			count = getCount();
		}
		// The entry count never exceeds the entries the buffer holds
		int available = Math.max(0, (ldAllowedOpsListExt.length - index) / 8);
		if(count < 0){
			count = 0;
		}
		// Clamping to what the buffer holds keeps each entry's eight byte read within the array.
		if(count > available){
			count = available;
		}
		allowedOpsList = new MR_LD_ALLOWED_OPS_EXT[count];
		for(int i =0; i < allowedOpsList.length; i++){
			allowedOpsList[i] = new MR_LD_ALLOWED_OPS_EXT(ldAllowedOpsListExt,index);
			index = index + 8;
		}
		  
	}

	/**
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @param size the size to set
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return the allowedOpsList
	 */
	public MR_LD_ALLOWED_OPS_EXT[] getAllowedOps() {
		return allowedOpsList;
	}

	public MR_LD_ALLOWED_OPS_EXT getAllowedOpsList(short id) {
		System.out.println("id:"+id);
		// No range check: an id at or beyond the clamped entry count, or a negative id, throws
		// ArrayIndexOutOfBoundsException.
		return allowedOpsList[id];
	}
	
	/**
	 * @param allowedOpsList the allowedOpsList to set
	 */
	public void setAllowedOpsList(MR_LD_ALLOWED_OPS_EXT[] allowedOpsList) {
		this.allowedOpsList = allowedOpsList;
	}
	
	
	
}
