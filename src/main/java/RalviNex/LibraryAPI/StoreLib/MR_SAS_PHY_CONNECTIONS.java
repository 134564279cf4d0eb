package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*!
 * PHY connection information
 */

public class MR_SAS_PHY_CONNECTIONS
{
	/*! PHY connection count */
	private int count;
	/*! reserved for future use */
	private int reserved;

	/*! Phy Specific information */
	private MR_SAS_PHY_CONNECTION phy [] = new MR_SAS_PHY_CONNECTION[24];

	/**
	 * Reads 8 header bytes and then always 24 fixed entries of 16 bytes each, 392 bytes in all,
	 * whatever the count field says.
	 */
	public MR_SAS_PHY_CONNECTIONS(byte bArray[],int offset)
	{
		setcount(NetworkToJavaConverter.byteArrayToInt(bArray,offset));
		offset=offset+4;

		setreserved(NetworkToJavaConverter.byteArrayToInt(bArray,offset));
		offset=offset+4;

		for(int i=0;i<phy.length;i++)
		{
			phy[i]= new MR_SAS_PHY_CONNECTION(bArray,offset);
			offset=offset+16;
		}
	}

	/*! PHY connection count */
	public int getcount()
	{
		return count;
	}

	/*! reserved for future use */
	public int getreserved()
	{
		return reserved;
	}

	/*! Phy Specific information */
	public MR_SAS_PHY_CONNECTION[] getphy()
	{
		return phy;
	}


	/*! PHY connection count */
	private void setcount(int count)
	{
		this.count=count;
	}

	/*! reserved for future use */
	private void setreserved(int reserved)
	{
		this.reserved=reserved;
	}

}
