/*
 * Builds and drives a search dialog anchored to the bottom of the screen and half its height, laid
 * out entirely in code, with a search row, a horizontal strip of tabs and a scrollable list of
 * items. showDialog resets the shared static state, builds the views and, when a keyword is given,
 * starts one SourceLoadTask per tab; startSearch does the same for the text typed in the box. The
 * list for a tab comes from itemsByTab through createItemList, and selectTab or refreshItems
 * rebuild it into the shared scrollView when the tab changes or the items are refreshed. The
 * static dialog, tabLayout, scrollView and selectedIndex are shared with the listener classes, so
 * most helpers expect showDialog to have run first. The key and focus helpers move D-pad focus
 * between the search button, the tabs and the list items.
 */
package com.github.ralmelia.spider.merge.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.ralmelia.spider.merge.text.StringDecoder;

public final class SearchDialog {

    /**
     * Dialog built by the latest showDialog call; searchItem dismisses it.
     */
    private static Dialog dialog;

    /**
     * Tab titles; a title's position is the tab index used for itemsByTab rows, tab view tags and
     * SourceLoadTask calls.
     */
    private static final String[] tabNames = {};
    /**
     * One array of item strings per tab, indexed like tabNames. showDialog replaces it with empty
     * rows on every call, and createItemList reads one row. It is package-private, so other
     * classes in this package can write to it.
     */
    static String[][] itemsByTab = new String[tabNames.length][0];

    /**
     * Keyword from the last showDialog call, used as the initial text of the search box.
     */
    private static String keyword;

    /**
     * Index of the tab whose list is shown; refreshItems rebuilds the list for this index.
     */
    static int selectedIndex = 0;
    /**
     * Tab row from the last showDialog call; the item key handler uses it to send focus back up to
     * a tab.
     */
    private static LinearLayout tabLayout;
    /**
     * Holds the list of the current tab. It is null until showDialog builds it, and refreshItems
     * and handleContentKey check for that.
     */
    static ScrollView scrollView;
    /**
     * Light background used for the focused state of items, tabs and the search button.
     */
    private static int focusColor = 0xFFE3F2FD;
    /**
     * Text size in sp for every label in the dialog.
     */
    private static int textSize = 16;

    /**
     * Trims the box text. An empty result starts nothing and only shows a decoded message;
     * otherwise one SourceLoadTask starts per tab with the query and that tab's name, followed by
     * a different decoded message.
     */
    public static void startSearch(EditText searchEditText, Context context) {
        String query = searchEditText.getText().toString().trim();
        if (!query.isEmpty()) {
            for (int i = 0; i < tabNames.length; i++) {
                new SourceLoadTask(context, i, false).execute(query, tabNames[i]);
            }
            MessageHelper.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            MessageHelper.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a fresh vertical list for one tab from itemsByTab[tabIndex]. Each item string is
     * split on a decoded separator: the first piece is the visible name, and the second, the
     * detail, is stored as the view tag and handed to ItemClickListener. Missing pieces become
     * empty strings, and extra pieces are dropped; a string that splits into three pieces keeps
     * only the first two. An inset divider goes between items but not after the last one.
     */
    private static LinearLayout createItemList(Context context, int tabIndex) {
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);

        String[] items = itemsByTab[tabIndex];
        // An empty tab gets one grey, centred placeholder 80 dp tall instead of items; the
        // placeholder is not made focusable.
        if (items.length == 0) {
            TextView emptyView = new TextView(context);
            emptyView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            emptyView.setTextColor(0xFF999999);
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            emptyView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, dpToPx(context, 80));
            emptyView.setLayoutParams(params);
            itemLayout.addView(emptyView);
            return itemLayout;
        }

        for (int j = 0; j < items.length; j++) {
            String item = items[j];
            String[] split = item.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String name = split.length > 0 ? split[0] : "";
            String detail = split.length > 1 ? split[1] : "";

            TextView btn = new TextView(context);
            btn.setText(name);
            btn.setTag(detail);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            btn.setTextColor(0xFF1976D2);
            btn.setGravity(Gravity.CENTER_VERTICAL);
            btn.setPadding(dpToPx(context, 16), dpToPx(context, 12), dpToPx(context, 16), dpToPx(context, 12));

            // Focused is added before pressed, and a StateListDrawable uses the first state that
            // matches, so an item that is both focused and pressed shows the focus colour.
            StateListDrawable bg = new StateListDrawable();
            GradientDrawable normal = new GradientDrawable();
            normal.setColor(0xFFFFFFFF);
            GradientDrawable pressed = new GradientDrawable();
            pressed.setColor(0xFFEEEEEE);
            GradientDrawable focused = new GradientDrawable();
            focused.setColor(focusColor);
            bg.addState(new int[]{android.R.attr.state_focused}, focused);
            bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
            bg.addState(new int[]{}, normal);
            btn.setBackground(bg);
            // Items take focus only outside touch mode, so D-pad navigation can land on them while
            // a tap still clicks on the first touch.
            btn.setFocusable(true);
            btn.setFocusableInTouchMode(false);
            btn.setClickable(true);

            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-1, -2);
            btn.setLayoutParams(btnParams);

            btn.setOnClickListener(new ItemClickListener(name, context, tabIndex, detail));

            // Up on the first item moves focus back to its tab; down on the last item is swallowed
            btn.setOnKeyListener((v, keyCode, event) -> {
                // Only TextView children are counted, so dividers are skipped when positions are
                // worked out. The third item sits at child index 4 behind two dividers and gets
                // itemIndex 2.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    LinearLayout parent = (LinearLayout) v.getParent();
                    int currentIndex = parent.indexOfChild(v);
                    int totalItems = 0;
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (parent.getChildAt(i) instanceof TextView) {
                            totalItems++;
                        }
                    }
                    
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        int itemIndex = 0;
                        for (int i = 0; i < currentIndex; i++) {
                            if (parent.getChildAt(i) instanceof TextView) {
                                itemIndex++;
                            }
                        }
                        // Only the first item hands focus up, to the tab whose Integer tag equals
                        // this list's tabIndex. Other keys and other positions return false, so
                        // normal focus search applies.
                        if (itemIndex == 0 && tabLayout != null) {
                            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                                View child = tabLayout.getChildAt(i);
                                if (child instanceof TextView) {
                                    int childTabIndex = (Integer) child.getTag();
                                    if (childTabIndex == tabIndex) {
                                        child.requestFocus();
                                        return true;
                                    }
                                }
                            }
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        int itemIndex = 0;
                        for (int i = 0; i < currentIndex; i++) {
                            if (parent.getChildAt(i) instanceof TextView) {
                                itemIndex++;
                            }
                        }
                        // Consuming down on the last item keeps focus inside the list.
                        if (itemIndex == totalItems - 1) {
                            return true;
                        }
                    }
                }
                return false;
            });
            itemLayout.addView(btn);

            if (j != items.length - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFEEEEEE);
                LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(-1, 1);
                divParams.leftMargin = dpToPx(context, 16);
                divParams.rightMargin = dpToPx(context, 16);
                itemLayout.addView(divider, divParams);
            }
        }
        return itemLayout;
    }

    /**
     * Resets the per-dialog state, builds the whole view tree, sizes the window and shows it. Each
     * call empties every itemsByTab row, sets selectedIndex to 0 and replaces the static dialog,
     * tabLayout and scrollView. If searchKeyword is non-empty, it also starts one load per tab
     * after showing the dialog.
     */
    public static void showDialog(final Context context, String searchKeyword) {
        keyword = searchKeyword;
        itemsByTab = new String[tabNames.length][0];
        selectedIndex = 0;
        scrollView = null;

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(dpToPx(context, 8));
        mainLayout.setBackground(bg);

        int tabHeight = dpToPx(context, 48);
        // Each tab is a quarter of the screen width. On a 1080 px wide screen a tab is 270 px, so
        // slightly fewer than four fit once the 8 dp side margins are added, and the strip
        // scrolls.
        int fixedTabWidth = context.getResources().getDisplayMetrics().widthPixels / 4;

        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabScroll.setHorizontalScrollBarEnabled(false);
        LinearLayout.LayoutParams tabScrollParams = new LinearLayout.LayoutParams(-1, tabHeight);
        tabScroll.setLayoutParams(tabScrollParams);
        tabScroll.setBackgroundColor(0xFFFFFFFF);

        final LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(-2, tabHeight);
        tabLayout.setLayoutParams(tabLayoutParams);

        for (int i = 0; i < tabNames.length; i++) {
            String tab = tabNames[i];
            // The first tab starts out selected.
            boolean selected = (i == 0);
            TextView tabView = new TextView(context);
            tabView.setText(tab);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tabView.setGravity(Gravity.CENTER);
            tabView.setSingleLine(true);
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(fixedTabWidth, tabHeight);
            tvParams.leftMargin = dpToPx(context, 8);
            tvParams.rightMargin = dpToPx(context, 8);
            tabView.setLayoutParams(tvParams);
            tabView.setPadding(dpToPx(context, 8), 0, dpToPx(context, 8), 0);
            styleTab(tabView, selected);

            float radius = dpToPx(context, 20);
            GradientDrawable selectedBg = new GradientDrawable();
            selectedBg.setColor(0xFFBBDEFB);
            selectedBg.setCornerRadius(radius);
            GradientDrawable normalBg = new GradientDrawable();
            normalBg.setColor(Color.TRANSPARENT);
            GradientDrawable focusBg = new GradientDrawable();
            focusBg.setColor(focusColor);
            focusBg.setCornerRadius(radius);

            // Selected is listed before focused, so a tab in both states shows the selected
            // colour. Tabs have no pressed state.
            StateListDrawable tabBg = new StateListDrawable();
            tabBg.addState(new int[]{android.R.attr.state_selected}, selectedBg);
            tabBg.addState(new int[]{android.R.attr.state_focused}, focusBg);
            tabBg.addState(new int[]{}, normalBg);
            tabView.setBackground(tabBg);
            tabView.setFocusable(true);
            tabView.setFocusableInTouchMode(false);
            tabView.setClickable(true);

            // The Integer tag holds the tab index. Later code reads it back with a cast, so every
            // TextView in tabLayout must carry one.
            tabView.setTag(i);
            tabLayout.addView(tabView);

            if (i != tabNames.length - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFEEEEEE);
                LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(1, -1);
                tabLayout.addView(divider, divParams);
            }
        }
        // The static field gets the same row that the lambdas below capture through the final
        // local.
        SearchDialog.tabLayout = tabLayout;
        tabScroll.addView(tabLayout);

        LinearLayout searchLayout = new LinearLayout(context);
        searchLayout.setOrientation(LinearLayout.HORIZONTAL);
        searchLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams searchLayoutParams = new LinearLayout.LayoutParams(-1, tabHeight);
        searchLayout.setLayoutParams(searchLayoutParams);
        searchLayout.setPadding(dpToPx(context, 16), dpToPx(context, 6), dpToPx(context, 16), dpToPx(context, 6));

        EditText searchEditText = new EditText(context);
        searchEditText.setHint(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(keyword)) searchEditText.setText(keyword);
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        searchEditText.setSingleLine(true);
        searchEditText.setTextColor(0xFF333333);
        searchEditText.setHintTextColor(0xFFAAAAAA);
        searchEditText.setBackground(null);
        GradientDrawable editBg = new GradientDrawable();
        editBg.setColor(0xFFF5F5F5);
        editBg.setCornerRadius(dpToPx(context, 4));
        searchEditText.setBackground(editBg);
        searchEditText.setPadding(dpToPx(context, 12), 0, dpToPx(context, 12), 0);
        // Zero width with weight 0.9 lets the box take the row space left after the fixed-width
        // button.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, -1, 0.9f);
        searchEditText.setLayoutParams(editParams);

        TextView searchButton = new TextView(context);
        searchButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        searchButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        searchButton.setTextColor(0xFF333333);
        searchButton.setGravity(Gravity.CENTER);
        searchButton.setPadding(0, dpToPx(context, 2), 0, dpToPx(context, 10));

        StateListDrawable searchBtnBg = new StateListDrawable();
        GradientDrawable searchNormal = new GradientDrawable();
        searchNormal.setColor(Color.TRANSPARENT);
        GradientDrawable searchPressed = new GradientDrawable();
        searchPressed.setColor(0xFFEEEEEE);
        searchPressed.setCornerRadius(dpToPx(context, 4));
        GradientDrawable searchFocus = new GradientDrawable();
        searchFocus.setColor(focusColor);
        searchFocus.setCornerRadius(dpToPx(context, 4));
        searchBtnBg.addState(new int[]{android.R.attr.state_focused}, searchFocus);
        searchBtnBg.addState(new int[]{android.R.attr.state_pressed}, searchPressed);
        searchBtnBg.addState(new int[]{}, searchNormal);
        searchButton.setBackground(searchBtnBg);
        searchButton.setFocusable(true);
        searchButton.setFocusableInTouchMode(false);
        searchButton.setClickable(true);

        // The button is twice the row height, so 96 dp wide with 48 dp rows.
        int searchBtnWidth = tabHeight * 2;
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(searchBtnWidth, tabHeight);
        btnParams.leftMargin = dpToPx(context, 8);
        searchButton.setLayoutParams(btnParams);

        // Clicks go to SearchClickListener with the box. Focus changes and key presses on the
        // button go to listeners built from the tab row.
        searchButton.setOnClickListener(new SearchClickListener(searchEditText, context));
        searchButton.setOnFocusChangeListener(new TabFocusListener(tabLayout));
        searchButton.setOnKeyListener(new TabKeyListener(tabLayout));

        searchLayout.addView(searchEditText);
        searchLayout.addView(searchButton);
        // The search row is added above the tab strip.
        mainLayout.addView(searchLayout);
        mainLayout.addView(tabScroll);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 gives the list all the vertical space left below the search
        // row and the tabs.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(-1, 0, 1.0f);
        contentLayout.setLayoutParams(contentLayoutParams);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.TRANSPARENT);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        SearchDialog.scrollView = scrollView;

        final LinearLayout[] itemLayouts = new LinearLayout[tabNames.length];
        for (int i = 0; i < tabNames.length; i++) {
            itemLayouts[i] = createItemList(context, i);
            itemLayouts[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        }
        // The first tab's list is the one shown when the dialog opens.
        scrollView.addView(itemLayouts[0]);
        contentLayout.addView(scrollView);
        mainLayout.addView(contentLayout);

        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View child = tabLayout.getChildAt(i);
            if (child instanceof TextView) {
                final TextView tab = (TextView) child;
                final int index = (Integer) tab.getTag();
                // Each tab gets a click listener built from the same values selectTab takes, and
                // NoOpKeyListener for keys.
                tab.setOnClickListener(new TabClickListener(index, scrollView, tabLayout, context, fixedTabWidth));
                tab.setOnKeyListener(NoOpKeyListener.INSTANCE);
                // Focusing a tab deselects every other tab, marks this one and calls performClick,
                // which runs its TabClickListener. It then scrolls the strip to the tab's left
                // edge less half a tab width; with 270 px tabs, a tab at left 600 scrolls the
                // strip to 465.
                tab.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        for (int j = 0; j < tabLayout.getChildCount(); j++) {
                            View c = tabLayout.getChildAt(j);
                            if (c instanceof TextView && c != v) {
                                ((TextView) c).setSelected(false);
                                styleTab((TextView) c, false);
                            }
                        }
                        tab.setSelected(true);
                        styleTab(tab, true);
                        tab.performClick();
                        HorizontalScrollView parentScroll = (HorizontalScrollView) tabLayout.getParent();
                        int scrollX = tab.getLeft() - fixedTabWidth / 2;
                        parentScroll.smoothScrollTo(scrollX, 0);
                    }
                });
            }
        }

        // The containers take focus only when no descendant wants it, so focus moving into the
        // list lands on an item.
        contentLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        dialog.setContentView(mainLayout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(android.R.style.Animation_Dialog);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = context.getResources().getDisplayMetrics().heightPixels / 2;
            // No dimming behind the dialog. The width is the screen width less 16 dp, the height
            // is half the screen, and with bottom gravity y lifts the dialog 30 dp off the bottom
            // edge.
            lp.dimAmount = 0f;
            lp.width -= dpToPx(context, 16);
            lp.y = dpToPx(context, 30);
            // Plain assignment replaces all other window flags with FLAG_NOT_FOCUSABLE, so the
            // window takes no key or keyboard input while these flags stand. DialogShowListener
            // receives these params and the window for when the dialog appears.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(lp);
            dialog.setOnShowListener(new DialogShowListener(lp, window));
        }

        // A touch outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The same per-tab load as startSearch, run only for a non-empty keyword and after the
        // dialog is on screen.
        if (!TextUtils.isEmpty(searchKeyword)) {
            for (int i = 0; i < tabNames.length; i++) {
                new SourceLoadTask(context, i, false).execute(searchKeyword, tabNames[i]);
            }
            MessageHelper.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Makes index the current tab. It restyles every tab by comparing tags, rebuilds that tab's
     * list from itemsByTab into scrollView at the top, and stores scrollView in the static field.
     * The strip is then scrolled to index times the tab width less half the strip width: index 3
     * with 270 px tabs and a 1000 px strip gives 810 - 500 = 310, and for index 0 the negative
     * result is clamped to 0.
     */
    public static void selectTab(int index, ScrollView scrollView, LinearLayout tabLayout, Context context, int fixedTabWidth) {
        selectedIndex = index;
        SearchDialog.scrollView = scrollView;
        for (int j = 0; j < tabLayout.getChildCount(); j++) {
            View c = tabLayout.getChildAt(j);
            if (c instanceof TextView) {
                TextView t = (TextView) c;
                // A missing tag counts as not selected rather than failing the cast.
                boolean isSel = (t.getTag() != null && (Integer) t.getTag() == index);
                styleTab(t, isSel);
            }
        }
        LinearLayout temp = createItemList(context, index);
        scrollView.removeAllViews();
        scrollView.addView(temp);
        scrollView.scrollTo(0, 0);

        HorizontalScrollView tabScroll = (HorizontalScrollView) tabLayout.getParent();
        int scrollX = index * fixedTabWidth - tabScroll.getWidth() / 2;
        tabScroll.smoothScrollTo(Math.max(0, scrollX), 0);
    }

    /**
     * If the keyword contains a decoded marker, the second piece of a split on that marker is
     * loaded for this tab with the true flag, and the dialog is dismissed. Otherwise the detail is
     * loaded and the dialog stays open.
     */
    public static void searchItem(String keyword, Context context, int index, String detail) {
        if (keyword.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            new SourceLoadTask(context, index, true).execute(keyword.split(StringDecoder.decode(new byte[]{}, new byte[]{}))[1], tabNames[index]);
            dialog.dismiss();
        } else {
            new SourceLoadTask(context, index, true).execute(detail, tabNames[index]);
        }
    }

    /**
     * Handles only a D-pad down press on a row with children. It clears the selection on every
     * tab, then focuses and selects the first child and stores its tag in selectedIndex. Focusing
     * that tab also fires its focus listener from showDialog, which clicks it. It returns true
     * whenever the row has children, even if the first child is not a TextView; any other key,
     * action or empty row returns false.
     */
    public static boolean handleTabKey(LinearLayout tabLayout, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                && tabLayout != null && tabLayout.getChildCount() > 0) {
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                View child = tabLayout.getChildAt(i);
                if (child instanceof TextView) {
                    TextView tab = (TextView) child;
                    tab.setSelected(false);
                    styleTab(tab, false);
                }
            }

            View firstChild = tabLayout.getChildAt(0);
            if (firstChild instanceof TextView) {
                firstChild.requestFocus();
                ((TextView) firstChild).setSelected(true);
                styleTab(((TextView) firstChild), true);
                selectedIndex = (Integer) firstChild.getTag();
            }
            return true;
        }
        return false;
    }

    /**
     * On focus loss it asks the first tab to take focus, which needs a non-null tabLayout. On
     * focus gain it clears selection, focus and highlight from every tab.
     */
    public static void updateTabFocus(LinearLayout tabLayout, boolean hasFocus) {
        if (!hasFocus) {
            View firstChild = tabLayout.getChildAt(0);
            if (firstChild instanceof TextView) {
                firstChild.requestFocus();
            }
        } else {
            if (tabLayout != null) {
                for (int i = 0; i < tabLayout.getChildCount(); i++) {
                    View child = tabLayout.getChildAt(i);
                    if (child instanceof TextView) {
                        TextView tab = (TextView) child;
                        tab.setSelected(false);
                        tab.clearFocus();
                        styleTab(tab, false);
                    }
                }
            }
        }
    }

    /**
     * A D-pad down press is always consumed, even when scrollView is null. The focus move runs
     * later through post and picks the first focusable TextView of the shown list, so an empty
     * tab, whose placeholder is not focusable, leaves focus where it was. Other keys and key-up
     * events return false.
     */
    public static boolean handleContentKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (scrollView != null) {
                    // Focus the first focusable item of the current list once layout has settled
                    scrollView.post(() -> {
                        // The scroll view's only child is the LinearLayout built by
                        // createItemList, so the cast holds.
                        LinearLayout firstChild = (LinearLayout) scrollView.getChildAt(0);
                        if (firstChild != null && firstChild.getChildCount() > 0) {
                            View firstItem = null;
                            for (int i = 0; i < firstChild.getChildCount(); i++) {
                                View child = firstChild.getChildAt(i);
                                if (child instanceof TextView && child.isFocusable()) {
                                    firstItem = child;
                                    break;
                                }
                            }
                            if (firstItem != null) {
                                firstItem.requestFocus();
                            }
                        }
                    });
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the shown list for selectedIndex from itemsByTab and scrolls it to the top, so new
     * item data appears. It does nothing before showDialog has set scrollView.
     */
    static void refreshItems(Context context) {
        if (scrollView != null) {
            LinearLayout temp = createItemList(context, selectedIndex);
            scrollView.removeAllViews();
            scrollView.addView(temp);
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero. At density 2.75,
     * 16 dp gives 44 px and 1 dp gives 2 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Sets the selected state and the text colour together, so a tab's background selector and its
     * text colour always agree.
     */
    private static void styleTab(TextView v, boolean selected) {
        v.setSelected(selected);
        v.setTextColor(selected ? 0xFF1976D2 : 0xFF666666);
    }
}
