/*
 * Screen that hosts one product list fragment in its container.
 */
package cn.sylatec.inderal.activity;

import android.os.Bundle;

import cn.sylatec.common.ui.ProductListFragment;
import cn.sylatec.inderal.R;

/**
 * Lists recommended apps: hosts ProductListFragment with the "productType" extra.
 */
public class RecommendActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		setupTitle(getString(R.string.recommend_title), true);

		// The fragment is added only on a fresh start, because after recreation the fragment
		// manager restores the earlier one and adding again would stack a second list.
		if (savedInstanceState == null) {
			ProductListFragment fragment = new ProductListFragment();
			Bundle args = new Bundle();
			// A missing extra is passed on as -1.
			args.putInt("productType", getIntent().getIntExtra("productType", -1));
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.recommend_container, fragment).commit();
		}
	}
}
