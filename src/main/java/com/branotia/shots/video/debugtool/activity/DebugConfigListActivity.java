/*
 * A debug screen that lists the choices for one configuration type and remembers which one was
 * picked. On creation it copies the bundled asset debug_config.xml to the given path and passes
 * that path to the shared DebugManager. It then builds a list from the manager's items, with a
 * footer for a custom value. The chosen row is stored in SpUtils under the type number as its key.
 * For type 2, picking row 0 or 1 switches the server environment to Test or Product at once. A
 * custom http or https address typed in the footer is applied when the screen pauses.
 */
package com.branotia.shots.video.debugtool.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.debugtool.DebugManager;
import com.branotia.shots.video.debugtool.adapter.DebugConfigListAdapter;
import com.branotia.shots.video.debugtool.item.DebugInfoItem;
import com.quarenia.common.network.api.ApiDomainManager;
import com.quarenia.common.utils.AppEnvironment;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.utils.StatisticHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 调试配置页
 */
public class DebugConfigListActivity extends Activity {

    /**
     * The type must be at least 1, because onCreate uses type - 1 as an index into the label
     * array.
     */
    public static void show(Activity c, String configPath, int type) {
        Intent intent = new Intent(c, DebugConfigListActivity.class);
        intent.putExtra("config_file_path", configPath);
        intent.putExtra("config_setting_type", type);
        c.startActivity(intent);
    }

    private LayoutInflater mFactory;
    private View mEntryView;
    private ListView mListView;
    private DebugManager mDebugManager;
    private DebugConfigListAdapter mListAdapter;
    private AdapterView.OnItemClickListener mItemClickListener;
    private int mConfigType;
    private View mCustomView;
    private EditText mCustomInfo;

    /**
     * -2 means nothing has been picked since the screen opened, -1 means the custom footer, and 0
     * or more is a list row. saveSelectedConfig relies on these three ranges.
     */
    private int mSelectedIndex = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the default of -1 the label lookup below would use index -2 and throw. For example,
        // type 2 shows the label at index 1.
        mConfigType = getIntent().getIntExtra("config_setting_type", -1);
        String[] configType = getResources().getStringArray(R.array.debug_config_label);
        setTitle(configType[mConfigType - 1]);

        mDebugManager = DebugManager.getDMInstance();
        String filePath = getIntent().getStringExtra("config_file_path");
        // The asset copy is written before the path is given to the manager and before initView
        // calls init on it.
        initConfigFile(filePath);
        mDebugManager.setFilePath(filePath);
        initView();
        // This runs last because it needs the adapter from initView. It overrides the row chosen
        // by getEnvironment only when the environment is Test or Product.
        initEnvironment();
    }

    private void initEnvironment() {
        AppEnvironment.ServerEnvironment environment = AppEnvironment.getServerApiEnvironment();
        if (environment == AppEnvironment.ServerEnvironment.Test) {
            mListAdapter.setSelectedIndex(0);
        } else if (environment == AppEnvironment.ServerEnvironment.Product) {
            mListAdapter.setSelectedIndex(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDebugManager.DMDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause means a custom address takes effect when the user leaves the screen, not
        // as they type.
        saveSelectedConfig();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, 0, 0, R.string.config_save);
        menu.add(0, 1, 1, R.string.config_cancel);
        return true;
    }

    private void initView() {
        mFactory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mEntryView = mFactory.inflate(R.layout.debug_tool_view, null);
        setContentView(mEntryView);

        // The footer is added for every type but only made usable when the type is above 1. For
        // type 1 it is hidden, and mCustomInfo stays null.
        mCustomView = mFactory.inflate(R.layout.debug_custom_view, null);
        mListView = mEntryView.findViewById(R.id.debug_info_listview);
        mListView.addFooterView(mCustomView);
        if (mConfigType > 1) {
            initEditView();
        } else {
            mCustomView.setVisibility(View.GONE);
        }

        // The list has no header, so position equals the item index. For type 2 the key is the
        // string "2". The custom radio button is cleared because a row now holds the choice.
        mItemClickListener = (parent, view, position, id) -> {
            mSelectedIndex = position;
            setApiEnvironment(position);
            mListAdapter.setSelectedIndex(mSelectedIndex);
            SpUtils.put(mConfigType + "", position);
            ((RadioButton) mCustomView.findViewById(R.id.debug_custom_radiobtn)).setChecked(false);
            mCustomView.invalidate();
            mListAdapter.notifyDataSetChanged();
        };

        // init must run before getItems so the adapter gets the list for this type.
        mDebugManager.init(mConfigType);
        // Only types above 1 respond to taps, so the type 1 list can only be viewed.
        if (mConfigType > 1) {
            mListView.setOnItemClickListener(mItemClickListener);
        }
        mListAdapter = new DebugConfigListAdapter(this, mDebugManager.getItems().getItemsList(), mConfigType);
        mListView.setAdapter(mListAdapter);

        // This restores the saved choice, so it must come after the adapter exists.
        getEnvironment();
    }

    private void initEditView() {
        mCustomInfo = (EditText) mCustomView.findViewById(R.id.debug_custome_info);
        TextView customTitle = mCustomView.findViewById(R.id.debug_custome_title);
        customTitle.setText(R.string.debug_custom_server_title);
        // Tapping the footer stores -1 as the choice. The environment is not changed until
        // saveSelectedConfig reads the typed address on pause.
        mCustomView.setOnClickListener(v -> {
            mSelectedIndex = -1;
            SpUtils.put(mConfigType + "", mSelectedIndex);
            if (mListAdapter != null && mListAdapter.getCount() > 0) {
                mListAdapter.setSelectedIndex(mSelectedIndex);
                mListAdapter.notifyDataSetChanged();
            }
            ((RadioButton) mCustomView.findViewById(R.id.debug_custom_radiobtn)).setChecked(true);
            mCustomView.invalidate();
            StatisticHelper.viewOnClick(v);
        });
    }

    /**
     * The path must contain "/", or substring(0, -1) throws. Any old file is deleted first, so
     * every launch starts from a fresh copy of the asset.
     */
    private void initConfigFile(String configPath) {
        File file = new File(configPath);
        if (file.exists()) {
            file.delete();
        }
        String folderPath = configPath.substring(0, configPath.lastIndexOf("/"));
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        FileOutputStream output = null;
        OutputStreamWriter writer = null;

        try {
            AssetManager am = getAssets();
            inputStream = am.open("debug_config.xml");
            if (inputStream == null) {
                return;
            }
            inputStreamReader = new InputStreamReader(inputStream);
            output = new FileOutputStream(configPath);
            writer = new OutputStreamWriter(output);

            // The copy goes through readers using the platform default charset, 1024 chars at a
            // time, until read returns -1. An IOException is printed and not rethrown, so a partly
            // written file can be left behind.
            char[] buffer = new char[1024];
            int len = 0;
            while ((len = inputStreamReader.read(buffer)) != -1) {
                writer.write(buffer, 0, len);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    // The writer is flushed before output is closed beneath it, so buffered chars
                    // reach the file.
                    writer.flush();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (output != null) {
                    output.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void saveSelectedConfig() {
        if (mConfigType <= 1) {
            return;
        }

        String key = null;
        if (mSelectedIndex == -1) {
            if (mCustomInfo != null && !TextUtils.isEmpty(mCustomInfo.getText().toString().trim())) {
                if (mCustomInfo.getText().toString().trim().startsWith("http://") || mCustomInfo.getText().toString().trim().startsWith("https://")) {
                    key = mCustomInfo.getText().toString().trim();
                    setApiEnvironment(mSelectedIndex, key);
                }
            }

        } else if (mSelectedIndex > -2) {
            key = mDebugManager.getItems().getItemsList().get(mSelectedIndex).getText();
        }
        if (!TextUtils.isEmpty(key)) {
            final Bundle b = new Bundle();
            b.putString(DebugInfoItem.KEY.COMMENT.name(), key);
        }
    }

    private void setApiEnvironment(int index) {
        // The empty address means index -1 through this overload never changes the environment.
        setApiEnvironment(index, "");
    }

    private void setApiEnvironment(int index, String url) {
        // Only type 2 changes the server environment. For the custom case, the base URL is set
        // before the environment switches to Custom.
        if (mConfigType == 2) {
            if (index == 0) {
                AppEnvironment.setServerEnvironment(AppEnvironment.ServerEnvironment.Test);
            } else if (index == 1) {
                AppEnvironment.setServerEnvironment(AppEnvironment.ServerEnvironment.Product);
            } else if (index == -1) {
                if (!TextUtils.isEmpty(url)) {
                    ApiDomainManager.setBaseUrlDomain(url);
                    AppEnvironment.setServerEnvironment(AppEnvironment.ServerEnvironment.Custom);
                }
            }
        }
    }

    private void getEnvironment() {
        String envValue = "";
        if (mConfigType == 2) {
            // Types other than 2, 3 and 4 get an empty address.
            envValue = DebugManager.getCurrApiAddress();
        } else if (mConfigType == 3) {
            envValue = DebugManager.getCurrLoginAddress();
        } else if (mConfigType == 4) {
            envValue = DebugManager.getCurrH5Address();
        } else {
            envValue = "";
        }
        // The default 0 means a type never saved here shows its first row as selected.
        int key = (int) SpUtils.get(mConfigType + "", 0);

        // Both -1 and 3 are treated as a custom value: the radio is checked and the footer shows
        // the current address from DebugManager.
        if (key != -1 && key != 3) {
            mListAdapter.setSelectedIndex(key);
        } else {
            ((RadioButton) mCustomView.findViewById(R.id.debug_custom_radiobtn)).setChecked(true);
            mCustomInfo.setText(envValue);
        }

    }
}
