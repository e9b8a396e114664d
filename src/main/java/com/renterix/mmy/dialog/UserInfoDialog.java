/*
 * Static helpers that build and show Android dialogs for editing profile fields and confirming
 * actions. The single-choice, multi-choice and spinner pickers read a TextView's current text to
 * preselect items, and write the chosen string back into that view. The image and video pickers
 * start activities for result, and the confirmation dialogs forward button clicks to callback
 * interfaces. The static fields nowInfoList, province, city and selected are shared by every call,
 * so a new call replaces the values that an earlier, still-open dialog may read. In the spinner
 * dialogs, the spinner listeners must fill province and city before the OK handler reads them.
 */
package com.renterix.mmy.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.collage.CollageLocationVideoActivity;
import com.renterix.mmy.activity.user.setting.settingmyinfo.getImportant;
import com.renterix.mmy.dialog.adapter.MultiChoseAdapter;
import com.renterix.mmy.normalInterface.BaseDialogInterface;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.normalInterface.DialogInterfaceVisions;
import com.renterix.mmy.normalInterface.MultiInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and holds only static members, so callers use the methods directly on the
 * class.
 */
public abstract class UserInfoDialog {

    /**
     * Backing list for the second spinner in SpinnerDialog. It is replaced whenever that method
     * gets a non-empty array, and cleared and refilled each time a first-spinner item is selected.
     */
    static List<String> nowInfoList;
    /**
     * Last item selected in the first spinner of either spinner dialog; the OK handlers read it to
     * build the result text.
     */
    static String province;
    /**
     * Last item selected in the second spinner of either spinner dialog; it is appended after the
     * separator when the result is written.
     */
    static String city;

    /**
     * 单选对话框
     *
     * @param context 上下文
     * @param info    对话框显示的内容数据
     * @param v       需要赋值的组件 为TextView类型
     * @param title   设置标题
     */
    public static void SingleChoicedialog(final Context context, final int info, final TextView v, String title) {
        // Defaults to 0, so the first item is checked when the view's text matches no entry.
        int location = 0;
        if (v.getText() != null) {
            // The resource array is fetched again on each pass, and the break keeps the first
            // matching index.
            for (int j = 0; j < context.getResources().getStringArray(info).length; j++) {
                if (context.getResources().getStringArray(info)[j].equals(v.getText())) {
                    location = j;
                    break;
                }
            }
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        Dialog dialog = builder
                .setTitle(title)
                .setSingleChoiceItems(info, location,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing an item writes its text and closes the dialog at once,
                                // so there is no OK button.
                                v.setText(context.getResources().getStringArray(info)[which]);
                                dialog.dismiss();
                            }
                        }).create();
        // Tapping outside closes the dialog and leaves the TextView unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Same picker as SingleChoicedialog, but it takes its context from the AQuery and also shows
     * or hides the child-count layout to match the choice.
     */
    public static void SingleChoicedialogChild(final AQuery aq, final int
            info, final TextView v, String title) {
        int location = 0;
        if (v.getText() != null) {
            // This loop has no break, so if an entry appears twice the last matching index is
            // checked.
            for (int j = 0; j < aq.getContext().getResources().getStringArray(info).length; j++) {
                if (aq.getContext().getResources().getStringArray(info)[j].equals(v.getText())) {
                    location = j;
                }
            }
        }

        Builder builder = new Builder(aq.getContext());
        Dialog dialog = builder
                .setTitle(title)
                .setSingleChoiceItems(info, location,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs before the text is set, using the chosen string, so the
                                // layout's visibility follows the new value.
                                setChildLayout(aq.getContext().getResources().getStringArray(info)[which], aq);
                                v.setText(aq.getContext().getResources().getStringArray(info)[which]);
                                dialog.dismiss();
                            }
                        })

                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Hides the child-count layout when value is null, empty or one of two fixed strings, and
     * shows it for anything else. The AQuery must be bound to a view that contains that id.
     */
    public static void setChildLayout(String value, AQuery aq) {
        if (value == null || value.equals("") ||
                value.equals("没有") ||
                value.equals("暂时保密")) {
            aq.id(R.id.user_myInfo_child_num_layout).gone();
        } else {
            aq.id(R.id.user_myInfo_child_num_layout).visible();
        }
    }

    public static void setSingleChoiceDialog(ImageButton ib, TextView tv, Integer
            important) {
        // Stores the raw level as the button's tag even when it is outside 0–2. A null argument
        // throws when the switch unboxes it.
        ib.setTag(important);
        // Maps levels to icons as 0 → heart1_2, 1 → heart1_3, 2 → heart1_1. This mapping must stay
        // the same as the one in SingleChoicedialogForImportance.
        switch (important) {
            case 0:
                ib.setImageResource(R.drawable.heart1_2);
                tv.setText(MainApp.getContext().getResources()
                        .getString(R.string.user_activity_friends_importance1));
                break;
            case 1:
                ib.setImageResource(R.drawable.heart1_3);
                tv.setText(MainApp.getContext().getResources()
                        .getString(R.string.user_activity_friends_importance2));
                break;
            case 2:
                ib.setImageResource(R.drawable.heart1_1);
                tv.setText(MainApp.getContext().getResources()
                        .getString(R.string.user_activity_friends_importance3));
                break;
            default:
                break;
        }
    }

    public static void SingleChoicedialogForImportance(final Context context, final int info, final
    ImageButton ib, String title, final getImportant getimportant, final int type, final TextView
            tv) {
        // Defaults to index 2, the third entry, when the view's text matches no entry.
        int location = 2;
        // Loaded once and captured as final, so the click listener can read entries without going
        // back to resources.
        final String[] a = context.getResources().getStringArray(info);
        if (tv.getText() != null) {
            // Converted to a String so that equals compares like types. No break follows a match,
            // so the last match wins.
            String temp1 = tv.getText().toString();
            for (int j = 0; j < a.length; j++) {
                if (a[j].equals(temp1)) {
                    location = j;
                }
            }
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        Dialog dialog = builder
                .setTitle(title)
                .setSingleChoiceItems(info, location,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the same icon mapping as setSingleChoiceDialog. Unlike that
                                // method, it does not update the button's tag.
                                switch (which) {
                                    case 0:
                                        ib.setImageResource(R.drawable.heart1_2);
                                        tv.setText(a[which]);
                                        break;
                                    case 1:
                                        ib.setImageResource(R.drawable.heart1_3);
                                        tv.setText(a[which]);
                                        break;
                                    case 2:
                                        ib.setImageResource(R.drawable.heart1_1);
                                        tv.setText(a[which]);
                                        break;
                                    default:
                                        break;
                                }
                                // The callback runs after dismissal with the index as a string.
                                // For example, tapping the second item calls returnObject(type,
                                // "1").
                                dialog.dismiss();
                                getimportant.returnObject(type, String.valueOf
                                        (which));
                            }
                        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Checked state for MultiChoicedialog. The adapter and both listeners share this array by
     * reference, and each call replaces it with a fresh one.
     */
    static boolean[] selected = null;

    public static void MultiChoicedialog(final Context context, int arrayinfo, final TextView v,
                                         String title) {
        final String[] info = context.getResources().getStringArray(arrayinfo);
        final int index = info.length;
        // Java already zero-fills a new boolean array; the loop leaves every item unchecked before
        // the view's text is applied.
        selected = new boolean[info.length];
        for (int i = 0; i < index; i++) {
            selected[i] = false;
        }
        // The current text is split on newlines, and each line marks the entry equal to it. For
        // example, "A\nC" against [A,B,C,D] gives [true,false,true,false].
        if (v.getText() != null && "" != v.getText()) {
            for (int j = 0; j < v.getText().toString().split("\n").length; j++) {
                for (int i = 0; i < context.getResources().getStringArray(arrayinfo).length; i++) {
                    if (v.getText().toString().split("\n")[j].equals(context.getResources().getStringArray(arrayinfo)[i])) {
                        selected[i] = true;
                    }
                }
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_multiple_choice, null);
        TextView etitle = (TextView) view.findViewById(R.id.multichose_title);
        ListView lv = (ListView) view.findViewById(R.id.multichose_list);
        Button btn1 = (Button) view.findViewById(R.id.multichose_ok);
        Button btn2 = (Button) view.findViewById(R.id.multichose_no);
        etitle.setText(title);

        // The adapter gets the same selected array, so toggles made in the listener show up after
        // notifyDataSetChanged.
        MultiChoseAdapter adapter = new MultiChoseAdapter(context, info, selected);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // Flips the tapped item's state; the else-if branch always runs when the first
                // test fails.
                if (selected[position]) {
                    selected[position] = false;
                    System.out.println("变为false");
                } else if (!selected[position]) {
                    selected[position] = true;
                    System.out.println("变为true");
                }
                // 最后一项与其他选项互斥
                if (position == index - 1 && selected[position] == true) {
                    for (int i = 0; i < info.length - 1; i++) {
                        selected[i] = false;
                    }
                }
                if (position < index - 1 && selected[position] == true) {
                    selected[index - 1] = false;
                }
                // Refreshes the rows from the parent's adapter so the check marks match the array.
                BaseAdapter nowBaseAdapter = (BaseAdapter) parent.getAdapter();
                nowBaseAdapter.notifyDataSetChanged();
            }
        });
        final Dialog dialog = new Dialog(context, R.style.dialog_normal);
        dialog.setContentView(view);
        dialog.show();

        // The buttons are wired after show(), which is fine because clicks can only arrive later
        // on the UI thread.
        btn1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String showTextString = "";
                String split = null;
                // Builds a newline-joined list in item order and trims the leading newline after
                // each match. Selecting [A,B,C] items 0 and 2 gives "\nA", then "\nA\nC", which
                // becomes "A\nC".
                for (int i = 0; i < index; i++) {
                    System.out.println(selected[i]);
                    if (selected[i]) {
                        showTextString = showTextString + "\n" + info[i];
                        split = showTextString.substring(1, showTextString.length());
                    }
                }
                // If nothing is checked, split stays null and the TextView is emptied.
                v.setText(split);
                dialog.dismiss();
            }
        });

        // Cancel only closes the dialog. Toggles already made to selected are discarded, because
        // the next call rebuilds the array from the view's text.
        btn2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Two-level picker backed by one string array. Once a first-spinner entry is picked, the
     * second spinner lists the entries that follow it in the same array. pleft and pright are the
     * spinner prompts, and str is the separator placed between the two values in the result.
     */
    public static void SpinnerDialog(final Context context, String pleft, String pright, int info,
                                     final TextView v, final String str) {
        int spinner1_location = 0;
        int spinner2_location = 0;
        final String[] dataStr = context.getResources().getStringArray(info);
        // An empty array shows an error toast instead of a dialog.
        if (dataStr != null && dataStr.length != 0) {
            nowInfoList = new ArrayList<String>();
            // Existing text is parsed only when it is not empty and not one of the two
            // "unlimited"-style strings. It must contain str, because element [1] of the split is
            // read. String.split treats str as a regular expression.
            if (v.getText() != null && !"".equals(v.getText()) &&
                    !context.getString(R.string.text_unlimited).equals(v.getText()) &&
                    !context.getString(R.string.text_wusuowei).equals(v.getText())) {
                String province_now = v.getText().toString().split(str)[0];
                String city_now = v.getText().toString().split(str)[1];

                // Copies the whole array and records the last index equal to the saved first
                // value.
                for (int j = 0; j < dataStr.length; j++) {
                    nowInfoList.add(dataStr[j]);
                    if (dataStr[j].equals(province_now)) {
                        spinner1_location = j;
                    }
                }

                // Removes indices spinner1_location down to 0. With [U,A,B,C] and saved first
                // value A, the index is 1 and the list becomes [B,C].
                for (int i = spinner1_location; i > -1; i--) {
                    nowInfoList.remove(i);
                }
                // The second index is looked up only when the first index is non-zero, and the
                // first match wins. Here the list serves only to compute that index; the listener
                // rebuilds it for display.
                for (int j = 0; j < nowInfoList.size(); j++) {
                    if (nowInfoList.get(j).equals(city_now) && spinner1_location != 0) {
                        spinner2_location = j;
                        break;
                    }
                }

            }
            final Dialog dialog = new Dialog(context, R.style.dialog_normal);
            View myView = LayoutInflater.from(context).inflate(R.layout.address_dialog, null);
            dialog.setContentView(myView);

            final Spinner spinner1 = (Spinner) myView.findViewById(R.id.spin_province);

            final Spinner spinner2 = (Spinner) myView.findViewById(R.id.spin_city);
            Button dialog_cancel = (Button) myView.findViewById(R.id.button1);
            Button dialog_srue = (Button) myView.findViewById(R.id.button2);
            spinner1.setPrompt(pleft);
            spinner2.setPrompt(pright);
            // 绑定 Adapter到控件
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context, android.R.layout
                    .simple_spinner_item, dataStr);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner1.setAdapter(adapter1);
            // Captured as final so the listener restores the saved second value only when the
            // saved first entry is reselected.
            final int savedProvince = spinner1_location;
            final int savedCity = spinner2_location;
            spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                    province = (String) parent.getAdapter().getItem(position);
                    // The list is cleared and refilled in place, and the new adapter below wraps
                    // this same shared object.
                    nowInfoList.clear();
                    // For any entry except index 0 or the "unlimited" text, the options are the
                    // entries after it. If the last entry is chosen, that leaves nothing, so the
                    // last entry itself is added. With [U,A,B] and position 2, removing 2, 1 and 0
                    // empties the list, which then becomes [B].
                    if (!context.getString(R.string.text_unlimited).equals((String)
                            parent.getAdapter().getItem(position)) && position != 0) {
                        for (int j = 0; j < dataStr.length; j++) {
                            nowInfoList.add(dataStr[j]);
                        }
                        for (int i = position; i > -1; i--) {
                            nowInfoList.remove(i);
                        }
                        if (nowInfoList == null || nowInfoList.size() == 0) {
                            nowInfoList.add(dataStr[dataStr.length - 1]);
                        }
                    } else {
                        // Index 0 or "unlimited" leaves a single "unlimited" option in the second
                        // spinner.
                        nowInfoList.add(context.getString(R.string.text_unlimited));
                    }
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context, android
                            .R.layout.simple_spinner_item, nowInfoList);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner2.setAdapter(adapter2);
                    // Without this check, switching the first spinner would try to restore the
                    // saved second index into an unrelated list.
                    if (position == savedProvince) {
                        spinner2.setSelection(savedCity);
                    }
                    // A new listener is set on each first-spinner change, and it keeps city in
                    // step with the second spinner.
                    spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View arg1, int position,
                                                   long arg3) {
                            city = (String) parent.getAdapter().getItem(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            dialog_srue.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v1) {
                    // An "unlimited" first value is written alone. Any other pair is written as
                    // province + str + city, such as "A" + "-" + "B" → "A-B", which the parsing
                    // above can read back on the next open.
                    if (province.equals(context.getString(R.string.text_unlimited))) {
                        v.setText(province);
                    } else {
                        v.setText(province + str + city);
                    }
                    dialog.dismiss();
                }
            });
            dialog_cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Selecting the saved first index lets its listener rebuild the second list before the
            // saved second index is applied.
            spinner1.setSelection(spinner1_location, true);
            spinner2.setSelection(spinner2_location, true);
            dialog.show();
        } else {
            Toast.makeText(context, context.getString(R.string.servlet_error), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Address picker that takes two parallel arrays. Entry i of info_city is a comma-separated
     * list of the cities for entry i of info_provice, so the arrays must have the same length and
     * order.
     */
    public static void SpinnerDialogForAddress(final Context context, String pleft, String pright,
                                               int info_provice, final int info_city, final TextView v,
                                               final String str) {
        int spinner1_location = 0;
        int spinner2_location = 0;
        // Saved text is parsed only when it is not empty or "unlimited", and it must contain the
        // separator str. If the first value is not found, index 0 is kept and the city is searched
        // in the first entry's list.
        if (v.getText() != null && !"".equals(v.getText()) && !context.getString(R.string.text_unlimited).equals(v.getText())) {
            String province_now = v.getText().toString().split(str)[0];
            String city_now = v.getText().toString().split(str)[1];
            for (int j = 0; j < context.getResources().getStringArray(info_provice).length; j++) {
                if (context.getResources().getStringArray(info_provice)[j].equals(province_now)) {
                    spinner1_location = j;
                    break;
                }
            }
            // Splits the matching city string on commas. For example, "X,Y,Z" with saved city Y
            // gives index 1.
            for (int i = 0; i < context.getResources().getStringArray(info_city)[spinner1_location].split(",").length; i++) {
                if (context.getResources().getStringArray(info_city)[spinner1_location].split(",")[i].equals(city_now)) {
                    spinner2_location = i;
                    break;
                }
            }
        }
        final Dialog dialog = new Dialog(context, R.style.dialog_normal);
        View myView = LayoutInflater.from(context).inflate(R.layout.address_dialog, null);
        dialog.setContentView(myView);

        final Spinner spinner1 = (Spinner) myView.findViewById(R.id.spin_province);

        final Spinner spinner2 = (Spinner) myView.findViewById(R.id.spin_city);
        Button dialog_cancel = (Button) myView.findViewById(R.id.button1);
        Button dialog_srue = (Button) myView.findViewById(R.id.button2);
        spinner1.setPrompt(pleft);
        spinner2.setPrompt(pright);
        // 绑定 Adapter到控件
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context, android.R.layout
                .simple_spinner_item, context.getResources().getStringArray(info_provice));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);
        final int savedProvince = spinner1_location;
        final int savedCity = spinner2_location;
        spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                province = (String) parent.getAdapter().getItem(position);
                // Builds the second spinner from the comma-split city string at the same position
                // as the selected first entry.
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context, android
                        .R.layout.simple_spinner_item, context.getResources()
                        .getStringArray(info_city)[position].split(","));
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner2.setAdapter(adapter2);
                // Restores the saved city only when the saved first entry is selected again, so a
                // new province starts at its first city.
                if (position == savedProvince) {
                    spinner2.setSelection(savedCity);
                }
                spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position,
                                               long arg3) {
                        city = (String) parent.getAdapter().getItem(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        dialog_srue.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v1) {
                // Compares with the constant first, so a null province falls through to the
                // combined branch instead of throwing.
                if (context.getString(R.string.text_unlimited).equals(province)) {
                    v.setText(province);
                } else {
                    v.setText(province + str + city);
                }
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Selecting the saved first index triggers its listener, which installs the matching city
        // list and then selects the saved city.
        spinner1.setSelection(spinner1_location, true);
        spinner2.setSelection(spinner2_location, true);
        dialog.show();
    }

    /**
     * Image-source picker with the first item preselected. Item 0 opens a content picker for any
     * image type with request code 0, item 1 opens the camera with request code 1, and item 2 only
     * closes the dialog. The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void getImageDialog(final Context context) {
        new Builder(context)
                .setTitle(R.string.dialog_title_image_choice)
                .setSingleChoiceItems(R.array.register_info_img, 0,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        Intent imageIntent = new Intent();
                                        imageIntent.setType("image/*");
                                        imageIntent.setAction(Intent.ACTION_GET_CONTENT);
                                        ((Activity) context).startActivityForResult(imageIntent, 0);
                                        break;
                                    case 1:
                                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        ((Activity) context).startActivityForResult(cameraIntent, 1);
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                                // Every choice closes the dialog, including items outside the
                                // three cases.
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Same picker as getImageDialog, except that the camera writes its full image to a fixed file,
     * which the caller must then read from disk.
     */
    public static void getBigImageDialog(final Context context) {
        new Builder(context)
                .setTitle(R.string.dialog_title_image_choice)
                .setSingleChoiceItems(R.array.register_info_img, 0,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        Intent imageIntent = new Intent();
                                        imageIntent.setType("image/*");
                                        imageIntent.setAction(Intent.ACTION_GET_CONTENT);
                                        ((Activity) context).startActivityForResult(imageIntent, 0);
                                        break;
                                    case 1:
                                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        File dirFile = new File(SystemConstant.IMAGEPATH);
                                        // 检测图片存放路径是否存在
                                        if (!dirFile.exists()) {
                                            // The result of mkdirs is not checked. If the
                                            // directory cannot be created, the camera app has
                                            // nowhere to write.
                                            dirFile.mkdirs();
                                        }
                                        // The file name is appended directly, so IMAGEPATH must
                                        // end with a separator. Each capture overwrites the same
                                        // test.jpg.
                                        File myImageFile = new File(SystemConstant.IMAGEPATH
                                                + "test.jpg");
                                        Uri mOutPutFileUri = Uri.fromFile(myImageFile);
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                                        ((Activity) context).startActivityForResult(cameraIntent, 1);
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Video-source picker. Item 0 opens CollageLocationVideoActivity with request code 2, item 1
     * opens the system recorder with request code 3, and item 2 only closes the dialog. The
     * context must be an Activity.
     */
    public static void getVideoeDialog(final Context context) {
        new Builder(context)
                .setTitle(R.string.dialog_title_video)
                .setSingleChoiceItems(R.array.collage_info_video, 0,
                        new DialogInterface.OnClickListener() {

                            // Silences lint for MediaStore constants that are newer than the app's
                            // minimum API level.
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        Intent videoIntent = new Intent(context,
                                                CollageLocationVideoActivity.class);
                                        ((Activity) context).startActivityForResult(videoIntent, 2);
                                        break;
                                    case 1:
                                        Intent intent = new Intent(
                                                MediaStore.ACTION_VIDEO_CAPTURE);
                                        // A quality value of 0 asks the recorder for low quality.
                                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,
                                                0);
                                        // EXTRA_DURATION_LIMIT is measured in seconds, so this
                                        // value is read as 5000 seconds.
                                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,
                                                5000);
                                        ((Activity) context).startActivityForResult(intent, 3);
                                        break;

                                    case 2:
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).show();
    }


    /**
     * 删除对话框
     *
     * @param context             上下文
     * @param dialogDeleteinteraface 回调接口
     * @param msg                 显示内容
     */
    public static void deleteData(Context context, final DialogDeleteInterface dialogDeleteinteraface, int msg) {
        // Confirmation dialog whose message is a string resource id. The null listener on Cancel
        // only closes the dialog, and only OK reaches the callback.
        new Builder(context)
                .setTitle(R.string.dialog_title_prompt)
                .setMessage(msg)
                .setNegativeButton(R.string.btn_cancle, null)
                .setPositiveButton(R.string.btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialogDeleteinteraface.btnOkOnClick();
                            }
                        }).create().show();
    }

    public static void deleteData(Context context, final DialogDeleteInterface dialogDeleteinteraface, String msg) {
        // Same as the overload above, but the message is passed as literal text.
        new Builder(context)
                .setTitle(R.string.dialog_title_prompt)
                .setMessage(msg)
                .setNegativeButton(R.string.btn_cancle, null)
                .setPositiveButton(R.string.btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialogDeleteinteraface.btnOkOnClick();
                            }
                        }).create().show();
    }


    /**
     * The leftButton label goes on the positive button, which calls btnBaseOkOnClick. The
     * rightButton label goes on the negative button, which calls btnBaseCancleOnClick. All three
     * Integer ids are unboxed, so none may be null.
     */
    public static void baseDailog(Context context, final BaseDialogInterface baseDialogInterface, Integer msgId, Integer leftButton, Integer rightButton) {
        new Builder(context)
                .setTitle(R.string.dialog_title_prompt)
                .setMessage(msgId)
                .setNegativeButton(rightButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        baseDialogInterface.btnBaseCancleOnClick();
                    }
                })
                .setPositiveButton(leftButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        baseDialogInterface.btnBaseOkOnClick();
                    }
                })
                .create().show();
    }

    /**
     * 版本更新提示对话框
     */
    public static void versionsUpdateDialog(Context context, final DialogInterfaceVisions dialogDeleteinteraface, int msg) {
        // Builds a download-progress dialog with a fixed message around the inflated progress
        // layout. Its only button, "隐藏", closes the dialog and runs no callback.
        Builder deleteDailog = new Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_item, null);
        AQuery aq = new AQuery(view);
        Dialog dialog = deleteDailog.setTitle(R.string.dialog_title_prompt)
                .setMessage("正在下载新版本......")
                .setView(view)
                .setNegativeButton("隐藏", null)
                .create();
        // The AQuery for the progress view and the dialog go to the callback before show(), so the
        // caller can keep both and update or close them later.
        dialogDeleteinteraface.dialoginit(aq, dialog);
        dialog.show();
    }

    /**
     * 对话框(显示对话框的内容)
     */
    public static void multiDialog(Context context, final MultiInterface multiDialogInterface, int
            msgId, final int id) {
        // Confirmation dialog that passes id back on OK, so one MultiInterface can serve several
        // dialogs and tell them apart. Cancel only closes the dialog.
        new Builder(context)
                .setTitle(R.string.dialog_title_prompt)
                .setMessage(msgId)
                .setNegativeButton(R.string.btn_cancle, null)
                .setPositiveButton(R.string.btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                multiDialogInterface.multiBtnOkOnClick(id);
                            }
                        }).create().show();

    }
}
