package com.mellevia.cut.robospice;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the database service: subclasses name their table classes and may copy a prepared
 * database in place.
 */
public abstract class AppSpiceService {

	protected abstract void checkCopyDataBase(Application application);

	/**
	 * A new mutable list on every call, which subclasses fill with their table classes.
	 */
	public List<Class<?>> getClasses() {
		return new ArrayList<>();
	}
}
