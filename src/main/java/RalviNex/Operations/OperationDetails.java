package RalviNex.Operations;

/*********************************************************************
 Name: OperationDetails
* Description: An operation to fire on a device object: its code, the
*              menu text and description it is offered with, an
*              argument and a parameter. The parameter also carries
*              the operation's result back.
*********************************************************************/

public class OperationDetails {

    private int opcode;
    private String label;
    private String description;
    /**
     * Works in both directions: operations read their input from it, and many replace it with
     * their result through setParameter.
     */
    private Object param;
    private int argument;
    private boolean disabled;
    private boolean dummyCmd;
    private char mnemonic;

    public OperationDetails(int opcode, String label, String description, Object param) {
        this.opcode = opcode;
        this.label = label;
        this.description = description;
        this.param = param;
    }

    public OperationDetails(int opcode, Object param) {
        this(opcode, null, null, param);
    }

    public int getOpcode() {
        return opcode;
    }

    public void setOpcode(int opcode) {
        this.opcode = opcode;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public Object getParam() {
        return param;
    }

    public void setParameter(Object param) {
        this.param = param;
    }

    public int getArgument() {
        return argument;
    }

    /**
     * Sent as the request argument by the operations that use one; 0 unless set.
     */
    public void setArgument(int argument) {
        this.argument = argument;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** A menu entry that is no operation of the helper: a command its own listener handles. */
    public boolean isDummyCmd() {
        return dummyCmd;
    }

    public void setDummyCmd(boolean dummyCmd) {
        this.dummyCmd = dummyCmd;
    }

    public char getMnemonics() {
        return mnemonic;
    }

    public void setMnemonics(char mnemonic) {
        this.mnemonic = mnemonic;
    }
}
