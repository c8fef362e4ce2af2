/*
 * Generic base for ORMLite entities that are also mapped by Jackson. It overrides BaseDaoEnabled's
 * accessors only to add @JsonIgnore, so the DAO, table info and original-value metadata stay out
 * of JSON. Subclasses override getPk_i_id and getInnerTables. getIdsFor turns a list of entities
 * into a comma-separated id string.
 */
package com.mellevia.cut.db.tables;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.TableInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseTable<T, ID> extends BaseDaoEnabled<T, ID> implements Serializable {
    @JsonIgnore
    @Override
    public void setDao(Dao<T, ID> dao) {
        super.setDao(dao);
    }

    @JsonIgnore
    @Override
    public Dao<T, ID> getDao() {
        return super.getDao();
    }

    @JsonIgnore
    @Override
    public void setOrginalValues(HashMap<FieldType, Object> hashMap) {
        super.setOrginalValues(hashMap);
    }

    @JsonIgnore
    @Override
    public HashMap<FieldType, Object> getOrginalValues() {
        return super.getOrginalValues();
    }

    @JsonIgnore
    @Override
    public void setTableInfo(TableInfo<T, ID> tableInfo) {
        super.setTableInfo(tableInfo);
    }

    @JsonIgnore
    @Override
    public FieldType getFieldByColumnName(String s) {
        return super.getFieldByColumnName(s);
    }

    @JsonIgnore
    @Override
    public FieldType getFieldByFieldName(String s) {
        return super.getFieldByFieldName(s);
    }
    /**
     * Appends each id followed by a comma, then trims the last comma. For example, ids 3 and 7
     * give "3,7," and then "3,7". A null or empty list gives "". An entity whose id is null adds
     * "null".
     */
    public static String getIdsFor(List<BaseTable> arrayList) {

        String ids = "";
        if (arrayList != null && !arrayList.isEmpty()) {
            for (BaseTable obj : arrayList) {
                ids += obj.getPk_i_id() + ",";
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            ids = cleanUpCommas(ids);
        }
        return ids;
    }

    /**
     * Removes at most one trailing comma, so "1,," becomes "1,".
     */
    public static String cleanUpCommas(String input) {
        if (input.endsWith(",")) {
            return input.substring(0, input.length() - 1);
        } else {
            return input;
        }
    }

    @JsonIgnore
    public ID getId() {
        // Always null here; ORMLite resolves the key through the annotated id field rather than
        // through this method.
        return null;
    }

    public Integer getPk_i_id() {
        return null;// must be overridden in concrete class
    }

    /*
     * To be overriden in concrete classes; represents all inner tables.
     */
    @JsonIgnore
    public Map<Class, List<BaseTable>> getInnerTables() {
        return null;
    }
}
