package org.litepal.crud;

import java.util.List;

/**
 * Stand-in for LitePal's ClusterQuery (org.litepal), which the registry does not serve: the rows
 * that match the conditions given to DataSupport.where.
 */
public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, conditions.length > 0 ? conditions[0] : null, DataSupport.args(conditions));
    }
}
