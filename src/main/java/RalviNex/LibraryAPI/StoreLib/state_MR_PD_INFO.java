package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: state_MR_PD_INFO
* Description: Drive state block of MR_PD_INFO, 4 bytes: the type bits
*              (short, see pdType_MR_PD_INFO) and 2 reserved bytes.
*********************************************************************/

public class state_MR_PD_INFO {
    private pdType_MR_PD_INFO pdType;

    public state_MR_PD_INFO(byte b[], int index) {
        update(b, index);
    }

    public void update(byte b[], int index) {
        // Makes a new pdType object each time, so one fetched earlier keeps the old bits.
        pdType = new pdType_MR_PD_INFO(NetworkToJavaConverter.byteArrayToShort(b, index));
    }

    public pdType_MR_PD_INFO getpdType_MR_PD_INFO1() {
        return pdType;
    }
}
