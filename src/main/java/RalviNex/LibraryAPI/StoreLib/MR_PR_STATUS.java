package RalviNex.LibraryAPI.StoreLib;

/*********************************************************************
 Name: MR_PR_STATUS
* Description: Patrol read status, 8 bytes: iterations done (int),
*              state (byte, 0 stopped, 1 active, 2 paused, 0xFF not
*              supported), 3 reserved bytes.
*********************************************************************/

public class MR_PR_STATUS {
    private int state;

    public MR_PR_STATUS(byte b[], int index) {
        // Only the state byte at +4 is kept. The 0xFF mask makes "not supported" read as 255, not
        // -1.
        state = b[index + 4] & 0xFF;
    }

    public int getstate() {
        return state;
    }
}
