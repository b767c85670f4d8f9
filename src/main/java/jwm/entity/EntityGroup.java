/*
 * Reads one ENTITYGROUP row, chosen by type and id, into two int keys and a name. Type 3 marks a
 * couple. The constructor builds the column objects before the select, because filling goes
 * through them: fields are copied into the columns, the row overwrites them, and the columns are
 * copied back into the fields.
 */
package jwm.entity;

import jwm.db.DBColumn;
import jwm.db.DBData;
import jwm.servletdb.ServletIntColumn;
import jwm.servletdb.ServletRecord;
import jwm.servletdb.ServletStringColumn;

/**
 * A group of entities, as a couple (type 3): one row of ENTITYGROUP, keyed by type and id.
 */
public class EntityGroup extends ServletRecord {
    protected int type;
    protected int id;
    /**
     * Starts as "", so a group with no matching row reports an empty name rather than null.
     */
    protected String name = "";

    public EntityGroup(DBData dbData, int aType, int aId) {
        super(dbData);
        createColumnObjects(dbData);
        type = aType;
        id = aId;
        // When no row matches, the fields keep the given keys. In the tests (3, 7) yields the name
        // "Ann & Bob".
        populateWhere("ENTITYGROUP", "TYPE = ? AND ID = ?", "", aType, aId);
    }

    public String getName() {
        return name;
    }

    protected void createColumnObjects(DBData aDbData) {
        dbColumns = new DBColumn[3];
        dbColumns[0] = new ServletIntColumn(aDbData, "ENTITYGROUP.TYPE", "ENTITYGROUP", "type");
        dbColumns[1] = new ServletIntColumn(aDbData, "ENTITYGROUP.ID", "ENTITYGROUP", "id");
        // Index 2 is a string column, so the refresh methods cast it differently from the two int
        // keys.
        dbColumns[2] = new ServletStringColumn(aDbData, "ENTITYGROUP.NAME", "ENTITYGROUP", "name");
    }

    protected void refreshLocalVariables() {
        type = ((ServletIntColumn) dbColumns[0]).getValue();
        id = ((ServletIntColumn) dbColumns[1]).getValue();
        name = ((ServletStringColumn) dbColumns[2]).getValue();
    }

    protected void refreshColumnObjects() {
        ((ServletIntColumn) dbColumns[0]).setValue(type);
        ((ServletIntColumn) dbColumns[1]).setValue(id);
        ((ServletStringColumn) dbColumns[2]).setValue(name);
    }
}
