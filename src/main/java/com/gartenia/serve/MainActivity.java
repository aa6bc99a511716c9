/*
 * Two-tab home screen. Each tab TextView calls showTab with its tag, and showTab swaps the
 * fragment in fl_main_content and recolours both tabs. The service tab is shown from onCreate, so
 * its fragment is added first. The fragment manager keeps each fragment under its tag, which is
 * how later switches find it again.
 */
package com.gartenia.serve;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gartenia.serve.fragment.HelperFragment;
import com.gartenia.serve.fragment.MineFragment;

/**
 * 主页：底部两个标签，服务（HelperFragment，先显示）和我的（MineFragment）。
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Fragment tags. showTab also uses them to tell which tab is meant and which one is the other.
     */
    private static final String TAG_SERVICE = "tab_service";
    private static final String TAG_MINE = "tab_mine";

    TextView tab_service, tab_mine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tab_service = findViewById(R.id.tab_service);
        tab_mine = findViewById(R.id.tab_mine);
        tab_service.setOnClickListener(this);
        tab_mine.setOnClickListener(this);
        showTab(TAG_SERVICE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_service:
                showTab(TAG_SERVICE);
                break;
            case R.id.tab_mine:
                showTab(TAG_MINE);
                break;
        }
    }

    /**
     * Shows the tab's fragment in fl_main_content and hides the other one. Each fragment is
     * added once and then only shown or hidden, so it keeps its state between switches.
     */
    private void showTab(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment target = fm.findFragmentByTag(tag);
        if (target == null) {
            // Any tag other than TAG_MINE builds a HelperFragment, as on the first call from
            // onCreate.
            target = TAG_MINE.equals(tag) ? new MineFragment() : new HelperFragment();
            ft.add(R.id.fl_main_content, target, tag);
        } else {
            ft.show(target);
        }
        // On the very first call only the service fragment exists, so other is null and nothing is
        // hidden. On the first tap of 我的, the service fragment is found here and hidden.
        Fragment other = fm.findFragmentByTag(TAG_MINE.equals(tag) ? TAG_SERVICE : TAG_MINE);
        if (other != null) {
            ft.hide(other);
        }
        // commitNow: the tab is on screen as soon as this returns
        ft.commitNow();
        // 选中的标签蓝色，另一个灰色
        boolean mine = TAG_MINE.equals(tag);
        tab_service.setTextColor(ContextCompat.getColor(this, mine ? R.color.text_grey : R.color.blue));
        tab_mine.setTextColor(ContextCompat.getColor(this, mine ? R.color.blue : R.color.text_grey));
    }
}
