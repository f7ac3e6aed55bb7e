package cn.sylatec.library.picturetool.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 图片选择各页面的基类
 */
public class PictureBaseActivity extends AppCompatActivity {
}
