package RalviNex.LibraryAPI.StoreLib;

/*********************************************************************
 Name: SL_TOPOLOGY_GENERIC_NODE
* Description: A node of the SAS topology. Child offsets are relative
*              to startpos, the start of the head node last parsed.
*********************************************************************/

public abstract class SL_TOPOLOGY_GENERIC_NODE {
    /**
     * Static, so one value serves all nodes. It must hold the head node's start before any child
     * is parsed.
     */
    protected static int startpos;

    protected SL_TOPOLOGY_GENERIC_NODE children[];

    public SL_TOPOLOGY_GENERIC_NODE[] getChildren() {
        return children;
    }

    /**
     * Forgets the expander nodes of the previous parse.
     */
    public void cleanUp() {
        SL_TOPOLOGY_EXPANDER_NODE_T.clearInstances();
    }
}
