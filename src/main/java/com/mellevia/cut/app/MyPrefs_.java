/*
 * Gives typed read and write access to one private SharedPreferences file through the
 * AndroidAnnotations helpers. Each reader method wraps a key string and a default value in a field
 * object. edit() returns an editor whose methods use the same key strings and write to the same
 * preferences file. Reading and writing one setting works only while the key string in the reader
 * and the key string in the editor stay identical.
 */
package com.mellevia.cut.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class MyPrefs_ extends SharedPreferencesHelper {

	public MyPrefs_(Context context) {
		// The file name depends on the Context's class, so different Context classes get separate
		// files. For example, package "com.mellevia.cut" and class "com.mellevia.cut.app.Foo" give
		// "app.Foo_MyPrefs".
		super(context.getSharedPreferences(getLocalClassName(context) + "_MyPrefs", Context.MODE_PRIVATE));
	}

	public MyPrefsEditor_ edit() {
		return new MyPrefsEditor_(getSharedPreferences());
	}

	/**
	 * Gives the Context's class name relative to the app package, which makes the file name
	 * shorter.
	 */
	private static String getLocalClassName(Context context) {
		String pckg = context.getPackageName();
		String localClassName = context.getClass().getName();
		int packageLen = pckg.length();
		// The package is stripped only when it is followed by a dot. "com.mellevia.cutter.X" shares
		// the prefix but is outside the package, so its full name is kept.
		if (!localClassName.startsWith(pckg) || localClassName.length() <= packageLen || localClassName.charAt(packageLen) != '.') {
			// Also reached when the class name equals the package exactly, because the length
			// check fails before charAt could go past the end of the string.
			return localClassName;
		}
		// packageLen + 1 skips the separating dot, so the result never starts with ".".
		return localClassName.substring(packageLen + 1);
	}

	/**
	 * Reads false while nothing has been stored under "ISLogin".
	 */
	public BooleanPrefField ISLogin() {
		return booleanField("ISLogin", false);
	}

	/**
	 * -1 is returned while "UserLoginID" is unset, so it cannot be confused with a stored 0.
	 */
	public IntPrefField UserLoginID() {
		return intField("UserLoginID", -1);
	}

	public StringPrefField UserAccessToken() {
		return stringField("UserAccessToken", "");
	}

	/**
	 * Unlike most flags here, this one defaults to true, so it reads as enabled until false is
	 * written.
	 */
	public BooleanPrefField PnsEnabled() {
		return booleanField("PnsEnabled", true);
	}

	public BooleanPrefField IsGrid() {
		return booleanField("IsGrid", false);
	}

	public IntPrefField Screenwidth() {
		return intField("Screenwidth", 0);
	}

	public IntPrefField userLoginType() {
		return intField("userLoginType", 0);
	}

	public StringPrefField Latitude() {
		return stringField("Latitude", "");
	}

	public StringPrefField AboutApp() {
		// The default is a fixed, non-empty Arabic placeholder text rather than "", so callers get
		// displayable text before anything is saved.
		return stringField("AboutApp", "لا يوجد بيانات لعرضها");
	}

	public StringPrefField UserLoginName() {
		return stringField("UserLoginName", "");
	}

	public StringPrefField UserLoginPassword() {
		return stringField("UserLoginPassword", "");
	}

	public StringPrefField NotificationPage() {
		return stringField("NotificationPage", "");
	}

	/**
	 * Defaults to true, like PnsEnabled.
	 */
	public BooleanPrefField enablecut() {
		return booleanField("enablecut", true);
	}

	/**
	 * Each method returns a field editor bound to the matching key. A setter on that field returns
	 * this editor, so calls can be chained. The writes are stored when apply() is called on the
	 * editor.
	 */
	public static final class MyPrefsEditor_ extends EditorHelper<MyPrefsEditor_> {

		/**
		 * Package-private, so callers get editors only through edit(), which passes in the same
		 * SharedPreferences instance.
		 */
		MyPrefsEditor_(SharedPreferences sharedPreferences) {
			super(sharedPreferences);
		}

		public BooleanPrefEditorField<MyPrefsEditor_> ISLogin() {
			return booleanField("ISLogin");
		}

		public IntPrefEditorField<MyPrefsEditor_> UserLoginID() {
			return intField("UserLoginID");
		}

		public StringPrefEditorField<MyPrefsEditor_> UserAccessToken() {
			return stringField("UserAccessToken");
		}

		public BooleanPrefEditorField<MyPrefsEditor_> PnsEnabled() {
			return booleanField("PnsEnabled");
		}

		public BooleanPrefEditorField<MyPrefsEditor_> IsGrid() {
			return booleanField("IsGrid");
		}

		public IntPrefEditorField<MyPrefsEditor_> Screenwidth() {
			return intField("Screenwidth");
		}

		public IntPrefEditorField<MyPrefsEditor_> userLoginType() {
			return intField("userLoginType");
		}

		public StringPrefEditorField<MyPrefsEditor_> Latitude() {
			return stringField("Latitude");
		}

		public StringPrefEditorField<MyPrefsEditor_> AboutApp() {
			return stringField("AboutApp");
		}

		public StringPrefEditorField<MyPrefsEditor_> UserLoginName() {
			return stringField("UserLoginName");
		}

		public StringPrefEditorField<MyPrefsEditor_> UserLoginPassword() {
			return stringField("UserLoginPassword");
		}

		public StringPrefEditorField<MyPrefsEditor_> NotificationPage() {
			return stringField("NotificationPage");
		}

		public BooleanPrefEditorField<MyPrefsEditor_> enablecut() {
			return booleanField("enablecut");
		}
	}
}
