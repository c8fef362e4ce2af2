/*
 * Stand-in (stubs/): replaces the served ORMLite's BaseDaoEnabled, because the app was written
 * against a modified ORMLite whose BaseDaoEnabled also carries original values and table
 * lookups. It shadows the served class; ORMLite itself only calls setDao.
 */
package com.j256.ormlite.misc;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.table.TableInfo;

import java.util.HashMap;

public abstract class BaseDaoEnabled<T, ID> {

    protected transient Dao<T, ID> dao;
    private transient TableInfo<T, ID> tableInfo;
    private transient HashMap<FieldType, Object> orginalValues;

    public void setDao(Dao<T, ID> dao) {
        this.dao = dao;
    }

    public Dao<T, ID> getDao() {
        return dao;
    }

    public void setOrginalValues(HashMap<FieldType, Object> hashMap) {
        orginalValues = hashMap;
    }

    public HashMap<FieldType, Object> getOrginalValues() {
        return orginalValues;
    }

    public void setTableInfo(TableInfo<T, ID> tableInfo) {
        this.tableInfo = tableInfo;
    }

    public FieldType getFieldByColumnName(String columnName) {
        return tableInfo.getFieldTypeByColumnName(columnName);
    }

    public FieldType getFieldByFieldName(String fieldName) {
        for (FieldType fieldType : tableInfo.getFieldTypes()) {
            if (fieldType.getFieldName().equals(fieldName)) {
                return fieldType;
            }
        }
        return null;
    }
}
