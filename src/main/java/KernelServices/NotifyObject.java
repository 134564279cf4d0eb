package KernelServices;

/*********************************************************************
 Name: NotifyObject
* Description: What an observer is told of a change: a notify code
*              (NOTIFY_BASE plus the event's code) and the event.
*********************************************************************/

public class NotifyObject {

    /**
     * A notify code is this base plus the event's code, e.g. event code 5 gives 0x102005.
     */
    public static final int NOTIFY_BASE = 0x102000;

    private int notifyCode;
    private Object notifyObject;

    public NotifyObject(int notifyCode, Object notifyObject) {
        this.notifyCode = notifyCode;
        this.notifyObject = notifyObject;
    }

    public int getNotifyCode() {
        return notifyCode;
    }

    public Object getNotifyObject() {
        return notifyObject;
    }
}
