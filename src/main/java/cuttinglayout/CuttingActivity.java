package cuttinglayout;

import photos.cutpastephoto.BaseActivity;

/** SKELETON: issue 4 completes it. */
public class CuttingActivity extends BaseActivity {
}
