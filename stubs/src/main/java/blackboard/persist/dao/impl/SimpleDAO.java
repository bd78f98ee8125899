/*
 * Builds queries from the class's annotation map and runs them through its DAOSupport. Persist
 * inserts when the id is not a set PkId, and otherwise updates every mapped property except id,
 * matched on id.
 */
package blackboard.persist.dao.impl;

import java.util.List;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.persist.dao.DAO;
import blackboard.persist.impl.GenericUpdateQuery;
import blackboard.persist.impl.InsertQuery;
import blackboard.persist.impl.SimpleDeleteQuery;
import blackboard.persist.impl.SimpleSelectQuery;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.persist.impl.mapping.annotation.AnnotationMappingFactory;

/** Stand-in for Blackboard Learn's SimpleDAO: the DAO of an annotated class, built on its {@link DAOSupport}. */
public class SimpleDAO<T extends AbstractIdentifiable> implements DAO<T> {

    private final DAOSupport<T> _support;

    public SimpleDAO(Class<T> c) {
        _support = new DAOSupport<>(c, AnnotationMappingFactory.getMap(c));
    }

    protected DAOSupport<T> getDAOSupport() {
        return _support;
    }

    /** Inserts the object when its id is not set (and gives it its new id), otherwise updates it. */
    @Override
    public void persist(T object) throws PersistenceRuntimeException {
        if (!Id.isValidPkId(object.getId())) {
            _support.execute(new InsertQuery(_support.getMap(), object));
            return;
        }
        GenericUpdateQuery query = new GenericUpdateQuery(_support.getMap());
        for (DbObjectMap.Property p : _support.getMap().getProperties()) {
            if (!p.getName().equals("id")) {
                query.set(p.getName(), p.get(object));
            }
        }
        query.getCriteria().add(query.getCriteria().equal("id", object.getId()));
        _support.execute(query);
    }

    public T loadById(Id id) throws KeyNotFoundException, PersistenceRuntimeException {
        SimpleSelectQuery query = new SimpleSelectQuery(_support.getMap());
        query.addWhere("id", id);
        return _support.load(query);
    }

    public List<T> loadAll() throws PersistenceRuntimeException {
        return _support.loadList(new SimpleSelectQuery(_support.getMap()));
    }

    @Override
    public void deleteById(Id id) throws PersistenceRuntimeException {
        SimpleDeleteQuery query = new SimpleDeleteQuery(_support.getMap());
        query.addWhere("id", id);
        _support.execute(query);
    }
}
