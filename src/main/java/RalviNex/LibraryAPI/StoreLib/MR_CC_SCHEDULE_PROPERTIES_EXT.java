/*
 * Maps a 120-byte consistency-check schedule record to fields and back. The constructor reads from
 * a start offset: four single bytes, 4 pad bytes, three 32-byte MR_LD_BITMAP blocks, three 4-byte
 * ints and 4 reserved bytes. getByteArray writes the same sequence into a fresh 120-byte array.
 * The pad and reserved bytes are copied in and written back unchanged, so they survive a round
 * trip. The three bitmaps are parsed and encoded by MR_LD_BITMAP.
 */
package RalviNex.LibraryAPI.StoreLib;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_LD_BITMAP;

import Services.NetworkToJavaConverter;

/**
 * CC schedule properties
 */
public class MR_CC_SCHEDULE_PROPERTIES_EXT{
    	private byte     opMode;
	private byte     maxLds;
	private byte     reserved;
	private byte     excludeLdCount;
	private byte     pad1[] = new byte[4];
	private MR_LD_BITMAP excludedLdMap;
	private MR_LD_BITMAP  curLdMap;
	private MR_LD_BITMAP  lastLdMap;
	private int   nextExec;
	private int   execFreq;
	private int   clearFreq;
	private byte reserved1[] = new byte[4];


	/**
	 * Needs at least 120 bytes from cnt; a shorter array makes the direct indexing or
	 * System.arraycopy throw an index-out-of-bounds exception.
	 */
	public MR_CC_SCHEDULE_PROPERTIES_EXT(byte[] dataArray,int cnt)
    {
opMode=dataArray[cnt];
        cnt++;
maxLds =dataArray[cnt];
        cnt++;
reserved=dataArray[cnt];
        cnt++;
excludeLdCount=dataArray[cnt];
        cnt++;
System.arraycopy(dataArray,cnt,pad1,0,pad1.length);
        cnt+=4;
// Each bitmap is parsed at cnt and then counted as exactly 32 bytes wide, which puts the three
// maps at record offsets 8, 40 and 72.
excludedLdMap=new MR_LD_BITMAP(dataArray,cnt);
        cnt+=32;
curLdMap=new MR_LD_BITMAP(dataArray,cnt);
        cnt+=32;
lastLdMap=new MR_LD_BITMAP(dataArray,cnt);
        cnt+=32;				
// With the bitmaps ending at record offset 104, the three ints sit at 104, 108 and 112, and
// reserved1 sits at 116.
setNextExec( NetworkToJavaConverter.byteArrayToInt(dataArray,cnt));
        cnt+=4;
setExecFreq( NetworkToJavaConverter.byteArrayToInt(dataArray,cnt));
        cnt+=4;
setClearFreq( NetworkToJavaConverter.byteArrayToInt(dataArray,cnt));
        cnt+=4;				
System.arraycopy(dataArray,cnt,reserved1,0,reserved1.length);
    }
    public byte[] getByteArray()
    {
        int cnt=0;
        int i=0;
        byte tmpArray[]=new byte[120];
tmpArray[cnt]= getOpMode();
        cnt++;
tmpArray[cnt]=getMaxLds ();
        cnt++;
// The reserved byte has no accessor and is written straight from the value the constructor parsed.
tmpArray[cnt]=reserved ;
        cnt++;
tmpArray[cnt]=getExcludeLdCount();
        cnt++;
System.arraycopy(pad1,0,tmpArray,cnt,pad1.length);
        cnt+=pad1.length;
// Here cnt advances by each bitmap's encoded length instead of the constructor's fixed 32-byte
// step, so the int offsets depend on what MR_LD_BITMAP.getByteArray returns.
byte tempArr[]=excludedLdMap.getByteArray();
        for (i=0;i<tempArr.length;i++)
            {
            tmpArray[cnt++]=tempArr[i];
            }
tempArr=curLdMap.getByteArray();
        for (i=0;i<tempArr.length;i++)
            {
            tmpArray[cnt++]=tempArr[i];
            }
tempArr=lastLdMap.getByteArray();
        for (i=0;i<tempArr.length;i++)
            {
            tmpArray[cnt++]=tempArr[i];
            }   
NetworkToJavaConverter.intToByteArray(getNextExec(),tmpArray,cnt);
        cnt+=4;
NetworkToJavaConverter.intToByteArray(getExecFreq(),tmpArray,cnt);
        cnt+=4;
NetworkToJavaConverter.intToByteArray(getClearFreq(),tmpArray,cnt);
        cnt+=4;
// With 32-byte bitmaps, cnt is 116 here, and reserved1 fills the last 4 bytes of the 120-byte
// array.
System.arraycopy(reserved1,0,tmpArray,cnt,reserved1.length);
        return tmpArray;   
    }  
    public byte getOpMode() 
     {
         return this.opMode;
     }
    /**
     * Set the OpMode
     * @param opMode 
     */
    public void setOpMode(byte opMode) 
     {
         this.opMode=opMode;
     }
    public byte getMaxLds() 
     {
         return this.maxLds;
     }

    /**
     * Set the MaxLds
     * @param maxLds 
     */
    public void setMaxLds(byte maxLds) 
         {
             this.maxLds=maxLds;
         }


    public byte getExcludeLdCount() 
        {
            return this.excludeLdCount;
        }

    public void setExcludeLdCount(byte excludeLdCount) 
        {
            this.excludeLdCount=excludeLdCount;
        }

    public MR_LD_BITMAP getExcludedLdMap() 
        {
            return this.excludedLdMap;
        }

    /**
     * Setting the MR_LD_BITMAP
     * @param excludedLdMap 
     */
    public void setExcludedLdMap(MR_LD_BITMAP excludedLdMap) 
        {
            this.excludedLdMap=excludedLdMap;
        }
    public MR_LD_BITMAP getCurLdMap() 
        {
            return this.curLdMap;
        }

    public void setCurLdMap(MR_LD_BITMAP curLdMap) 
        {
            this.curLdMap=curLdMap;
        }
    

    public MR_LD_BITMAP getLastLdMap() 
        {
            return this.lastLdMap;
        }

    public void setLastLdMap(MR_LD_BITMAP lastLdMap) 
        {
            this.lastLdMap=lastLdMap;
        }
    
    public int getNextExec() 
        {
            return this.nextExec;
        }

    public void setNextExec(int nextExec) 
        {
            this.nextExec=nextExec;
        }

    public int getExecFreq() 
        {
            return this.execFreq;
        }

    public void setExecFreq(int execFreq) 
        {
            this.execFreq=execFreq;
        }

    public int getClearFreq() 
        {
            return this.clearFreq;
        }

    public void setClearFreq(int clearFreq) 
        {
            this.clearFreq=clearFreq;    }
}
