package jwm.db;

import java.util.ArrayList;
import java.util.List;

/**
 * The terms of a search, joined by the logic given at construction, and the tables they name.
 */
public class DBQuery {
    /**
     * Values for the logic argument; any value other than OR joins the terms with AND.
     */
    public static final int AND = 0;
    public static final int OR = 1;

    private int logic;
    private List<String> tables = new ArrayList<>();
    private List<String> clauses = new ArrayList<>();

    public DBQuery(int aLogic) {
        logic = aLogic;
    }

    /** True while the query has no terms. */
    public boolean isNull() {
        return clauses.isEmpty();
    }

    public void add(String table, String clause) {
        // Each table is listed once, in order of first use, for the FROM list.
        if (!tables.contains(table)) {
            tables.add(table);
        }
        clauses.add(clause);
    }

    public String getTableNameString() {
        return String.join(", ", tables);
    }

    public String toString() {
        // With no terms this is "", which selectStatement treats as no WHERE.
        return String.join(logic == OR ? " OR " : " AND ", clauses);
    }
}
