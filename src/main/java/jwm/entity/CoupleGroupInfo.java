/*
 * Reads one COUPLEGROUPINFO row, chosen by group type and group id, into three int fields, of
 * which status is the one exposed. The constructor builds the column objects, sets the keys, then
 * selects the row. Filling goes through the columns: fields are copied into the columns, the row
 * overwrites them, and the columns are copied back.
 */
package jwm.entity;

import jwm.db.DBColumn;
import jwm.db.DBData;
import jwm.servletdb.ServletIntColumn;
import jwm.servletdb.ServletRecord;

/**
 * What is known of a couple's group: one row of COUPLEGROUPINFO, keyed by group type and id.
 */
public class CoupleGroupInfo extends ServletRecord {
    protected int groupType;
    protected int groupId;
    protected int status;

    public CoupleGroupInfo(DBData dbData, int aGroupType, int aGroupId) {
        super(dbData);
        // The columns must exist before populateWhere, because filling from a row calls
        // refreshColumnObjects and reads dbColumns.
        createColumnObjects(dbData);
        groupType = aGroupType;
        groupId = aGroupId;
        // When no row matches, nothing is filled, so the fields keep the given keys and status
        // stays 0. In the tests (3, 7) gives status 3.
        populateWhere("COUPLEGROUPINFO", "GROUPTYPE = ? AND GROUPID = ?", "", aGroupType, aGroupId);
    }

    public int getStatus() {
        return status;
    }

    protected void createColumnObjects(DBData aDbData) {
        // The order of the array is fixed: the refresh methods cast by index 0, 1 and 2.
        dbColumns = new DBColumn[3];
        dbColumns[0] = new ServletIntColumn(aDbData, "COUPLEGROUPINFO.GROUPTYPE", "COUPLEGROUPINFO", "groupType");
        dbColumns[1] = new ServletIntColumn(aDbData, "COUPLEGROUPINFO.GROUPID", "COUPLEGROUPINFO", "groupId");
        dbColumns[2] = new ServletIntColumn(aDbData, "COUPLEGROUPINFO.STATUS", "COUPLEGROUPINFO", "status");
    }

    protected void refreshLocalVariables() {
        groupType = ((ServletIntColumn) dbColumns[0]).getValue();
        groupId = ((ServletIntColumn) dbColumns[1]).getValue();
        status = ((ServletIntColumn) dbColumns[2]).getValue();
    }

    protected void refreshColumnObjects() {
        ((ServletIntColumn) dbColumns[0]).setValue(groupType);
        ((ServletIntColumn) dbColumns[1]).setValue(groupId);
        ((ServletIntColumn) dbColumns[2]).setValue(status);
    }
}
