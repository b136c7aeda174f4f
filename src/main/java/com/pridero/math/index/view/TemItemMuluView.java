/*
 * Shows a header built from catalog.txt above a list of videos laid out two per row, for one
 * numbered folder under /ZH/. Files are located with canshu.CheckFilePath across the SD card list:
 * catalog.txt fills the UniteTop3 header, and <BookID>.txt fills the list. A header click sets
 * BookID and reruns getData_path, which refills lst_data in place and notifies the NoUnitAdapter.
 * Pay menus raised by the adapter are passed on to the BottomPayBoxInterface supplied by the host.
 */
package com.pridero.math.index.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.example.mylibrary.Pay.PayBoxMenu;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.UIUtils;
import com.example.mylibrary.Tool.canshu;
import com.pridero.math.videoproject.Interface.PayBoxListener;
import com.pridero.math.videoproject.adapter.NoUnitAdapter;
import com.pridero.math.videoproject.utils.DataUtils;
import com.pridero.math.videoproject.widget.DefindListView;
import com.pridero.math.videoproject.widget.UniteTop3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemItemMuluView extends LinearLayout {
    Activity mActivity;
    Context mContext;
    /**
     * Folder number under /ZH/, replaced by the constructor argument.
     */
    int ID = 1;
    /**
     * Name of the list file read by getData_path; it changes only on header clicks.
     */
    String BookID = "1";

    /**
     * Rows shown by the adapter, which was given this same list object, so getData_path clears and
     * refills it rather than replacing it.
     */
    List<Map<String, String>> lst_data = new ArrayList<>();
    List<Map<String, String>> lst_Teacher = new ArrayList<>();
    DefindListView mListView;
    NoUnitAdapter adapter;
    ProgressDialog pd;

    List<Map<Integer, String>> lst_mulus = new ArrayList<>();
    UniteTop3 mUniteTop3;


    /**
     * The view tree is built only when a catalog path is found; otherwise the layout stays empty
     * and adapter stays null.
     */
    public TemItemMuluView(Activity activity, int id, Context context, BottomPayBoxInterface bottomPayBoxInterface) {
        super(context);
        this.mActivity = activity;
        this.ID = id;
        this.mBottomPayBoxInterface = bottomPayBoxInterface;
        setOrientation(LinearLayout.VERTICAL);
        this.mContext = context;
        String path = canshu.CheckFilePath("/ZH/" + id + "/catalog.txt", SingleInstance.getInstance().getSdCardsList());
        if (!path.equals("")) {
            InitView();
        }
    }

    /**
     * Needs InitView to have run, since adapter is created there; reloads the current book after
     * the adapter's VIP check.
     */
    public void setAdapterNotify() {
        adapter.checkVip();
        getData_path();
    }

    public void InitView() {
        mUniteTop3 = new UniteTop3(mContext, new UniteTop3.UniteTop3Click() {
            @Override
            public void click(String id) {
                // The clicked id becomes the next file name, so id 3 reads /ZH/<ID>/3.txt.
                BookID = id;
                getData_path();
            }
        });
        addView(mUniteTop3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mUniteTop3.setLayoutParams(params);
        mListView = new DefindListView(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params2.leftMargin = UIUtils.dip2px(mContext, 12);
        params2.rightMargin = UIUtils.dip2px(mContext, 12);
        mListView.setLayoutParams(params2);
        addView(mListView);
        mListView.setDividerHeight(0);
        adapter = new NoUnitAdapter(mActivity, mContext, lst_data, lst_Teacher, mListView);
        // show forwards the menu to the host callback; dismiss does nothing here.
        adapter.setPayBoxListener(new PayBoxListener() {
            @Override
            public void show(PayBoxMenu menu) {
                mBottomPayBoxInterface.getPayBoxMenu(menu);
            }

            @Override
            public void dismiss() {
            }
        });
        mListView.setAdapter(adapter);
        // Looks up and parses the catalog; the header content and the first list load happen only
        // when it yields at least one entry.
        lst_mulus = DataUtils.Data_getLocal(canshu.CheckFilePath("/ZH/" + ID + "/catalog.txt", SingleInstance.getInstance().getSdCardsList()));
        if (lst_mulus.size() > 0) {
            mUniteTop3.setContent("" + ID, lst_mulus);
            getData_path();
        }
    }

    /**
     * Stops any loading in the adapter before its data changes, then rebuilds lst_data from the
     * selected book file.
     */
    void getData_path() {
        String path = canshu.CheckFilePath("/ZH/" + ID + "/" + BookID + ".txt", SingleInstance.getInstance().getSdCardsList());
        adapter.setPath(path);
        adapter.StopLoading();
        String data = DataUtils.Datas_getLocal(path);
        try {
            // If parsing fails or a key is missing partway, lst_data is left empty. Either way the
            // adapter is still notified.
            JSONArray mJsonArray = new JSONArray(data);
            lst_data.clear();
            int mSize = mJsonArray.length();
            // Videos are paired two per row; a lone trailing video gets a single-item row
            for (int i = 0; i < mSize; i++) {
                JSONObject mJsonChapter = mJsonArray.getJSONObject(i);
                String VideoName = mJsonChapter.getString("VideoName");
                String VideoImage = mJsonChapter.getString("VideoImage");
                String Vid = mJsonChapter.getString("Vid");
                String Vkname = mJsonChapter.getString("Vkname");
                String Progress = mJsonChapter.getString("progress");
                // A single video makes one item1 row holding only the unsuffixed keys.
                if (mSize == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("Type", "item1");
                    map.put("VideoName", VideoName);
                    map.put("VideoImage", VideoImage);
                    map.put("Vid", Vid);
                    map.put("Vkname", Vkname);
                    map.put("progress", Progress);
                    lst_data.add(map);
                } else {
                    // Even count, for example 4: i=0 and i=2 open item2 rows, i=1 and i=3 add the
                    // 2-suffixed keys to the last row, giving 2 rows.
                    if (mSize % 2 == 0) {
                        if (i % 2 == 0) {
                            Map<String, String> map = new HashMap<>();
                            map.put("Type", "item2");
                            map.put("VideoName", VideoName);
                            map.put("VideoImage", VideoImage);
                            map.put("Vid", Vid);
                            map.put("Vkname", Vkname);
                            map.put("progress", Progress);
                            lst_data.add(map);
                        } else {
                            // Relies on the row opened at i-1 being the last entry in lst_data.
                            Map<String, String> map = lst_data.get(lst_data.size() - 1);
                            map.put("VideoName2", VideoName);
                            map.put("VideoImage2", VideoImage);
                            map.put("Vid2", Vid);
                            map.put("Vkname2", Vkname);
                            map.put("progress2", Progress);
                        }
                    } else {
                        // Odd count, for example 5: i=0,1 and i=2,3 form two item2 rows; i=4 is
                        // even and last, so it reaches the item1 branch below, giving 3 rows.
                        if (i % 2 == 0 && i != mSize - 1) {
                            Map<String, String> map = new HashMap<>();
                            map.put("Type", "item2");
                            map.put("VideoName", VideoName);
                            map.put("VideoImage", VideoImage);
                            map.put("Vid", Vid);
                            map.put("Vkname", Vkname);
                            map.put("progress", Progress);
                            lst_data.add(map);
                        } else {
                            if (i % 2 == 1) {
                                Map<String, String> map = lst_data.get(lst_data.size() - 1);
                                map.put("VideoName2", VideoName);
                                map.put("VideoImage2", VideoImage);
                                map.put("Vid2", Vid);
                                map.put("Vkname2", Vkname);
                                map.put("progress2", Progress);
                            } else {
                                Map<String, String> map = new HashMap<>();
                                map.put("Type", "item1");
                                map.put("VideoName", VideoName);
                                map.put("VideoImage", VideoImage);
                                map.put("Vid", Vid);
                                map.put("Vkname", Vkname);
                                map.put("progress", Progress);
                                lst_data.add(map);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            lst_data.clear();
        }
        // Runs both after a successful parse and after a caught JSON error.
        adapter.notifyDataSetChanged();
    }

    /**
     * Set in the constructor; receives each pay menu the adapter shows.
     */
    BottomPayBoxInterface mBottomPayBoxInterface;

    /**
     * Implemented by the host to display the pay menu this view passes on.
     */
    public interface BottomPayBoxInterface {
        void getPayBoxMenu(PayBoxMenu menu);
    }
}
