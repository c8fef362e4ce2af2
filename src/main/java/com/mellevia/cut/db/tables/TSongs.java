/*
 * ORMLite entity for the TSongs table, also mapped by Jackson, with JSON names equal to column
 * names. All static helpers share one lazily created Dao. They clear the table, insert rows, and
 * run queries sorted by ascending album id, catching and printing every exception. Jackson builds
 * instances through factory, which reuses the DAO's cached object for an id when a cache is
 * available. Equality and hashing depend only on the id, which must be non-null.
 */
package com.mellevia.cut.db.tables;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;
import com.mellevia.cut.robospice.db.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Class to store TSongs
 * </p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "TSongs")
public class TSongs extends BaseTable<TSongs, Integer> implements Serializable {

	/**
	 * Each JSON name equals its column name.
	 */
	public static final String COLUMN_i_image_res = "i_image_res";
    public static final String JSON_i_image_res = "i_image_res";
	public static final String COLUMN_PK_I_ID = "pk_i_id";
    public static final String JSON_PK_I_ID = "pk_i_id";
	public static final String COLUMN_s_song_name = "s_song_name";
    public static final String JSON_s_song_name = "s_song_name";
	public static final String COLUMN_s_path = "s_path";
    public static final String JSON_s_path = "s_path";
	public static final String COLUMN_s_album_name = "s_album_name";
    public static final String JSON_s_album_name = "s_album_name";
	public static final String COLUMN_i_album_id = "i_album_id";
    public static final String JSON_i_album_id = "i_album_id";
	public static final String COLUMN_i_artist = "i_artist";
    public static final String JSON_i_artist = "i_artist";
	public static final String COLUMN_s_artist_name = "s_artist_name";
    public static final String JSON_s_artist_name = "s_artist_name";

	/**
	 * volatile makes the double-checked locking in getDaoInstance publish a fully built Dao to
	 * other threads.
	 */
	@JsonIgnore
	private static volatile Dao<TSongs, Integer> sDao = null;

	@JsonProperty(JSON_PK_I_ID)
	@DatabaseField(columnName = COLUMN_PK_I_ID, id = true)
	private Integer pk_i_id;

	@JsonProperty(JSON_s_song_name)
	@DatabaseField(columnName = COLUMN_s_song_name)
	private String s_song_name;

	@JsonProperty(JSON_s_path)
	@DatabaseField(columnName = COLUMN_s_path)
	private String s_path;

	@JsonProperty(JSON_s_album_name)
	@DatabaseField(columnName = COLUMN_s_album_name)
	private String s_album_name;

	@JsonProperty(JSON_i_album_id)
	@DatabaseField(columnName = COLUMN_i_album_id)
	private Integer i_album_id;

	@JsonProperty(JSON_i_artist)
	@DatabaseField(columnName = COLUMN_i_artist)
	private Integer i_artist;

	@JsonProperty(JSON_s_artist_name)
	@DatabaseField(columnName = COLUMN_s_artist_name)
	private String s_artist_name;

	/**
	 * This is a primitive int, unlike the other numeric columns, so it reads as 0 when unset and
	 * cannot be null.
	 */
	@JsonProperty(JSON_i_image_res)
	@DatabaseField(columnName = COLUMN_i_image_res)
	private int i_image_res;


	/**
	 * The parameter order puts s_artist_name before i_artist. Passing a null i_image_res throws
	 * NullPointerException when it is unboxed.
	 */
	public TSongs(Integer pk_i_id, String s_song_name, String s_path, String s_album_name, Integer i_album_id, String s_artist_name, Integer i_artist, Integer i_image_res) {
		this.pk_i_id = pk_i_id;
		this.s_song_name = s_song_name;
		this.s_path = s_path;
		this.s_album_name = s_album_name;
		this.i_album_id = i_album_id;
		this.i_artist = i_artist;
		this.s_artist_name = s_artist_name;
		this.i_image_res = i_image_res;
	}

	/**
	 * Read-only; no setter exists, so the value comes only from the constructor, the database or
	 * JSON.
	 */
	public int getI_image_res() {
		return i_image_res;
	}

	/**
	 * ORMLite creates instances through this no-arg constructor, and it leaves pk_i_id null.
	 */
	public TSongs() {
	}

	public TSongs(Integer iId) {
		pk_i_id = iId;
	}

	/**
	 * Jackson passes the id here and then fills the remaining properties on the returned object. A
	 * cached instance is therefore updated in place. Any exception, for example from getting the
	 * DAO or from a null object cache, falls back to a new uncached instance.
	 */
	@JsonCreator
	public static TSongs factory(@JsonProperty(JSON_PK_I_ID) Integer pk_i_id) {
		try {
			Dao<TSongs, Integer> dao = getDaoInstance();
			TSongs loadedFromDB = dao.getObjectCache().get(TSongs.class, pk_i_id);
			if (loadedFromDB == null) {
				loadedFromDB = new TSongs(pk_i_id);
				dao.getObjectCache().put(TSongs.class, pk_i_id, loadedFromDB);
			}
			return loadedFromDB;
		} catch (Exception e) {
			return new TSongs(pk_i_id);
		}
	}

	@JsonIgnore
	public static Dao<TSongs, Integer> getDaoInstance() throws Exception {
		// The outer check avoids locking once the Dao exists. The inner check stops two threads
		// that both passed the outer check from creating it twice.
		if (sDao == null) {
			synchronized (TSongs.class) {
				if (sDao == null) {
					sDao = DatabaseHelper.getInstance().getDao(TSongs.class);
				}
			}
		}
		return sDao;
	}


	@Override
	public Integer getPk_i_id() {
		return pk_i_id;
	}

	public void setPk_i_id(Integer pk_i_id) {
		this.pk_i_id = pk_i_id;
	}

	public String getS_song_name() {
		return s_song_name;
	}

	public void setS_song_name(String s_song_name) {
		this.s_song_name = s_song_name;
	}

	public String getS_path() {
		return s_path;
	}

	public void setS_path(String s_path) {
		this.s_path = s_path;
	}

	public String getS_album_name() {
		return s_album_name;
	}

	public void setS_album_name(String s_album_name) {
		this.s_album_name = s_album_name;
	}

	public Integer getI_album_id() {
		return i_album_id;
	}

	public void setI_album_id(Integer i_album_id) {
		this.i_album_id = i_album_id;
	}

	public Integer getI_artist() {
		return i_artist;
	}

	public void setI_artist(Integer i_artist) {
		this.i_artist = i_artist;
	}

	public String getS_artist_name() {
		return s_artist_name;
	}

	public void setS_artist_name(String s_artist_name) {
		this.s_artist_name = s_artist_name;
	}

	/*
	 * Only id is considered for equals and hash code
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TSongs)) {
			return false;
		}

		TSongs song = (TSongs) o;

		// A null pk_i_id on this object throws NullPointerException. If only the other object's id
		// is null, the result is false.
		return getPk_i_id().equals(song.getPk_i_id());

	}

	@Override
	public int hashCode() {
		// Stays consistent with equals because both use only the id. Like equals, it throws when
		// the id is null.
		return getPk_i_id().hashCode(); // ids are unique
	}

    /**
     * Deletes all rows but keeps the table. Failures are printed and ignored.
     */
    public static void remove() {
        try {
            TableUtils.clearTable(TSongs.getDaoInstance().getConnectionSource(), TSongs.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void addData(TSongs song){
        try {
            // Inserts a new row. A duplicate id makes create throw; the exception is printed and
            // nothing is inserted.
            getDaoInstance().create(song);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
	/**
	 * Returns all songs in ascending album id order, or null if the query fails.
	 */
	public static List<TSongs> getAll() {

		try {
			QueryBuilder<TSongs, Integer> statmentBuilder = getDaoInstance().queryBuilder();
			statmentBuilder.orderBy(TSongs.COLUMN_i_album_id, true);
			return statmentBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    public static List<TSongs> getAll(String search) {

        try {
            QueryBuilder<TSongs, Integer> statmentBuilder = getDaoInstance().queryBuilder();
            // A null or empty search returns every row. Otherwise "lov" becomes the LIKE pattern
            // "%lov%", and any % or _ in the search text also act as wildcards.
            if (!TextUtils.isEmpty(search)){
            statmentBuilder.where().like(TSongs.COLUMN_s_song_name, "%"+search+"%");
                }
            statmentBuilder.orderBy(TSongs.COLUMN_i_album_id, true);
            return statmentBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other query methods, this one returns an empty list on failure, not null.
        return new ArrayList<TSongs>();
    }

	public static List<TSongs> GetAllAlbomData() {

		try {
			QueryBuilder<TSongs, Integer> statmentBuilder = getDaoInstance().queryBuilder();
			statmentBuilder.orderBy(TSongs.COLUMN_i_album_id, true);
			// Grouping yields one row per album id. The values in the other columns come from a
			// row the database chooses.
			statmentBuilder.groupBy(TSongs.COLUMN_i_album_id);
			return statmentBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the songs whose album id equals albumId, not a number. Returns null on failure.
	 */
	public static List<TSongs> getcount(Integer albumId) {

		try {
			QueryBuilder<TSongs, Integer> statmentBuilder = getDaoInstance().queryBuilder();
			statmentBuilder.where().eq(TSongs.COLUMN_i_album_id, albumId);
			// Every returned row has the same album id, so this ordering leaves the relative order
			// of the rows to the database.
			statmentBuilder.orderBy(TSongs.COLUMN_i_album_id, true);
			return statmentBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
