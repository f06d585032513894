package photos.cutpastephoto;

/** SKELETON: issue 3 completes it. */
public class AlbumsActivity extends BaseActivity {
}
