/*
 * Specializes the app's spice service for this database. It skips the database copy check and
 * registers TSongs as the table class when the parent supplies no classes.
 */
package com.mellevia.cut.db;

import android.app.Application;

import com.mellevia.cut.db.tables.TSongs;

import java.util.List;

public class AppSpiceService extends com.mellevia.cut.robospice.AppSpiceService {

	@Override
	protected void checkCopyDataBase(Application application) {
		// No copy-checking for this DB
	}

	@Override
	public List<Class<?>> getClasses() {
		// A non-empty list from the parent is returned unchanged, so TSongs is added only to an
		// empty list, and that list must be mutable.
		List<Class<?>> classes = super.getClasses();
		if (!classes.isEmpty()) {
			return classes;

		} else {
			classes.add(TSongs.class);
		}

		return classes;
	}

	/**
	 * Builds a throwaway service instance just to read its class list.
	 */
	public static List<Class<?>> getAllClasses() {
		return new AppSpiceService().getClasses();
	}

	public interface DatabaseTableClass {
	}

	public interface DatabaseClass {
	}

}
