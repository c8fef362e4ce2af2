/*
 * Runs the home screen: it lists songs from TSongs, filters them as the user types in et_name, and
 * drives a side ResideMenu whose items open a file picker, the about screen, a web page, an email
 * chooser or a language change. AfterViews is the entry point and must run after the views are
 * bound, because it sets up the menu, the list and the search listeners in that order. tSongsList
 * is the one list shown by readyListView, and each search refills it in place. Back presses close
 * the menu first and otherwise ask before leaving.
 */
package com.mellevia.cut.modules.Home;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mellevia.cut.Admob.AdMobManger;
import com.mellevia.cut.R;
import com.mellevia.cut.Utils.Utils;
import com.mellevia.cut.app.MainApplication;
import com.mellevia.cut.db.tables.TSongs;
import com.mellevia.cut.modules.About.AboutActivity_;
import com.mellevia.cut.modules.Menu.MenuItem;
import com.mellevia.cut.modules.Menu.SileMenuItemClick;
import com.mellevia.cut.modules.base.BaseActivity;
import com.mellevia.recycleview.ReadyListView;
import com.special.ResideMenu.ResideMenu;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import ru.bartwell.exfilepicker.ExFilePicker;
import ru.bartwell.exfilepicker.ui.activity.ExFilePickerActivity;

@EActivity(R.layout.activity_home)
public class HomeActivity extends BaseActivity implements SileMenuItemClick {


    /**
     * Built in initSideMenu; menuClicked, clickMenuItem and onBackPressed all use it without a
     * null check, so initSideMenu must run before any of them.
     */
    protected ResideMenu resideMenu;
    @ViewById(R.id.et_name)
    EditText et_name;


    @ViewById(R.id.rv_songs)
    ReadyListView readyListView;

    /**
     * The list object handed to readyListView.setData; search_btn clears and refills this same
     * instance instead of assigning a new one, and then only notifies the adapter.
     */
    public List<TSongs> tSongsList = new ArrayList<>();


    /**
     * Shows an interstitial AdMob ad on entry, then builds the menu and the list before adding
     * listeners, so no search can reach readyListView before create() has run on it.
     */
    @AfterViews
    protected void AfterViews() {

        //add Admob Intersta ad
        new AdMobManger(HomeActivity.this)
                .setAppKey("ca-app-pub-0000000000000000~0000000000").setType(AdMobManger.TYPE.Interstitial.getValue()).setUnitKey("ca-app-pub-0000000000000000/0000000001")
                .show();

        initSideMenu();


        initSongList();

        // add text Watch
        et_name.addTextChangedListener(new TextWatcher() {
            // Fires on every edit, deletions included, so each keystroke reruns the query.
            public void afterTextChanged(Editable s) {
                search_btn();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search key as well; returning true consumes that action,
                // and any other action returns false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_btn();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Trims the typed text before querying, so "  abc " and "abc" give the same result; the list
     * is cleared first so old rows never mix with the new matches.
     */
    private void search_btn() {
        tSongsList.clear();
        List<TSongs> matchingSongs = TSongs.getAll(et_name.getText().toString().trim());
        tSongsList.addAll(matchingSongs);
        readyListView.getCycleAdapter().notifyDataSetChanged();
    }

    /**
     * Loads all songs once, then sets the row layout, data, empty message and a linear layout
     * manager; create() comes last, after every setting is in place.
     */
    private void initSongList() {

        tSongsList.addAll(TSongs.getAll());

        readyListView.setRowItemResId(R.layout.row_songs);
        readyListView.setData(tSongsList);
        readyListView.setEmptyMsge(getString(R.string.no_data));
        readyListView.setLayOutManagetType(ReadyListView.ManagerType.LINEAR, 0, 1, false);
        readyListView.create();


    }

    /**
     * The locale test decides which of the two ResideMenu constructor slots gets
     * R.layout.slidmenu, with -1 in the other; the same test later picks the swipe direction to
     * disable, so the menu side and the allowed swipe are chosen together.
     */
    private void initSideMenu() {
        if (MainApplication.ISlocaleArabic(this))
            resideMenu = new ResideMenu(this, -1, R.layout.slidmenu);

        else resideMenu = new ResideMenu(this, R.layout.slidmenu, -1);


        resideMenu.setBackground(R.color.colorAccent);
        resideMenu.attachToActivity(this);
        resideMenu.setScaleValue(0.6f);
        resideMenu.setShadowVisible(false);
        if (MainApplication.ISlocaleArabic(this)) resideMenu.setSwipeDirectionDisable(0);
        else resideMenu.setSwipeDirectionDisable(1);

    }


    @Click(R.id.iv_menu)
    public void ic_menu() {
        menuClicked();
    }

    /**
     * menuClicked toggles the menu, so when an item is tapped in the open menu it closes before
     * the chosen action starts.
     */
    @Override
    public void clickMenuItem(MenuItem menuType) {
        menuClicked();
        switch (menuType.getMenuType()) {
            case MY_FILES:
                openFolder();
                break;
            case ABOUT:
                AboutActivity_.intent(this).start();
                break;
            case SITE:
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.vendor.example/"));
                startActivity(i);
                break;
            // The message/rfc822 type and a String array for EXTRA_EMAIL follow the Android
            // conventions for email intents; the chooser lets the user pick the mail app.
            case CONTACT:
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.msg_title));
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@vendor.example"});
                email.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(email, null));
                break;
            // The language switch runs only through the runnable handed to MainApplication.Toast
            // with a warning dialog type, not directly here.
            case ChangeLang:
                MainApplication.Toast(getString(R.string.pop_change), getString(R.string.pop_change_lang), new Runnable() {
                    @Override
                    public void run() {
                        MainApplication.changeLanguage(HomeActivity.this);
                    }
                }, SweetAlertDialog.WARNING_TYPE);


                break;
            default:
                break;
        }

    }

    /**
     * Opens the picker in cut_song/audio/music under external storage, letting the user choose
     * files only, sorted oldest first with the sort button disabled; the result comes back under
     * request code 100.
     */
    public void openFolder() {
        Intent intent = new Intent(MainApplication.sContext, ExFilePickerActivity.class);
        intent.putExtra(ExFilePickerActivity.EXTRA_START_DIRECTORY, Environment.getExternalStorageDirectory().getPath() + "/cut_song/audio/music/");
        intent.putExtra(ExFilePickerActivity.EXTRA_CHOICE_TYPE, ExFilePicker.ChoiceType.FILES);
        intent.putExtra(ExFilePickerActivity.EXTRA_SORTING_TYPE, ExFilePicker.SortingType.DATE_ASC);
        intent.putExtra(ExFilePickerActivity.EXTRA_IS_SORT_BUTTON_DISABLED, true);
        intent.putExtra(ExFilePickerActivity.EXTRA_IS_QUIT_BUTTON_ENABLED, true);
        startActivityForResult(intent, 100);

    }

    /**
     * Closes the menu when open; otherwise opens it on the side picked by the same Arabic-locale
     * test used in initSideMenu, passing 1 or 0.
     */
    private void menuClicked() {
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else {
            if (MainApplication.ISlocaleArabic(this))
                resideMenu.openMenu(1);
            else
                resideMenu.openMenu(0);
        }
    }

    /**
     * super.onBackPressed sits inside the dialog runnable, so the activity goes back only when
     * that runnable runs; the keyboard is hidden before the dialog is shown.
     */
    @Override
    public void onBackPressed() {
        if (resideMenu.isOpened()) menuClicked();
        else {
            Utils.hideSoftKeyboard(this);
            MainApplication.Toast(getString(R.string.exit_from_application), getString(R.string.exit_from_application_msg), new Runnable() {
                @Override
                public void run() {
                    HomeActivity.super.onBackPressed();
                }
            }, SweetAlertDialog.WARNING_TYPE);

        }
    }

    /**
     * Returns this activity as the SileMenuItemClick that receives menu item taps.
     */
    public SileMenuItemClick getmenuItemClickListener() {
        return this;
    }
}
