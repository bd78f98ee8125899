package blackboard.persist.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.Id;
import blackboard.persist.impl.mapping.DbObjectMap;

/**
 * Stand-in for Blackboard Learn's InsertQuery: inserts one object as a row of a map; the object gets the new row's
 * id, of its data type.
 */
public class InsertQuery implements Query {

    private final DbObjectMap _map;
    private final Object _object;

    public InsertQuery(DbObjectMap map, Object object) {
        _map = map;
        _object = object;
    }

    @Override
    public void execute(Connection con) throws SQLException {
        List<Object> values = new ArrayList<>();
        StringJoiner columns = new StringJoiner(", ", " (", ")");
        StringJoiner marks = new StringJoiner(", ", " VALUES (", ")");
        for (DbObjectMap.Property p : _map.getProperties()) {
            if (!p.getName().equals("id")) {
                columns.add(p.getColumn());
                marks.add("?");
                values.add(p.get(_object));
            }
        }
        try (PreparedStatement ps = con.prepareStatement("INSERT INTO " + _map.getTableName() + columns + marks,
                Statement.RETURN_GENERATED_KEYS)) {
            DbObjectMap.bind(ps, values);
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys()) {
                if (keys.next() && _object instanceof AbstractIdentifiable) {
                    AbstractIdentifiable o = (AbstractIdentifiable) _object;
                    o.setId(Id.generateId(o.getDataType(), keys.getLong(1)));
                }
            }
        }
    }
}
