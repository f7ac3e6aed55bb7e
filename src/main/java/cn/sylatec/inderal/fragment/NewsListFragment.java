/*
 * Shows one category of articles, chosen by the "type" argument, in a pull-to-refresh list.
 * onViewCreated shows the list cached in MyApplication.database or, if there is none, schedules a
 * refresh. loadNews starts TopicLoadTask requests whose results go to NewsListCallback and
 * TopNewsCallback, which update the cache and call showNewsList or showTopHeader. Type 1 with the
 * collection enabled gets a large header fed from the list cached under 4, and type 4 gets a fixed
 * header; NewsItemClickListener offsets taps to allow for these headers.
 */
package cn.sylatec.inderal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.common.model.PageInfo;
import cn.sylatec.common.model.TopicItem;
import cn.sylatec.common.api.ArticleRequest;
import cn.sylatec.common.task.TopicLoadTask;
import cn.sylatec.common.util.image.SmartImageView;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.fragment.R;
import cn.sylatec.inderal.activity.NewsDetailActivity;
import cn.sylatec.inderal.adapter.ArticleAdapter;
import cn.sylatec.sso.task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment
		extends Fragment
		implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Read from the "type" argument; InfoPagerAdapter passes 1 to 3, and this class also handles
	 * 4.
	 */
	int type;

	private ListView listView;
	SwipeRefreshLayout refreshLayout;
	private View headerView;

	private LoadExamTask listController;
	ArticleAdapter newsAdapter;
	int topCount;
	List topItems;
	List newsItems;

	ArticleRequest loader;
	/**
	 * Page state for the main list; secondaryRequest serves the type 1 top-list request, so the
	 * two requests do not share paging.
	 */
	PageInfo primaryRequest;
	private PageInfo secondaryRequest;

	private AdapterView.OnItemClickListener itemClickListener =
			new NewsItemClickListener(this);
	private TaskCallback listCallback =
			new NewsListCallback(this);
	private TaskCallback topCallback =
			new TopNewsCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		type = getArguments().getInt("type");
		loader = new ArticleRequest(getActivity());
		primaryRequest = new PageInfo();
		secondaryRequest = new PageInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_newslist, null);

		refreshLayout =
				(SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_red_dark, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		listView = (ListView) view.findViewById(R.id.news_list);
		listView.setOnItemClickListener(itemClickListener);

		// Apart from type 4, this is the only case that sets headerView, and showTopHeader needs
		// it.
		if (type == 1 &&
				MyApplication.database.isCollectionEnabled()) {
			headerView = inflater.inflate(R.layout.item_news_large, null);
			listView.addHeaderView(headerView);
			// Starts from the cached top list so the header has content before loadNews returns.
			topItems = MyApplication.database.getNewsList(4);
			if (topItems == null)
				topItems = new ArrayList();

			loadNews();
		}

		if (type == 4) {
			headerView = inflater.inflate(R.layout.item_news_header, null);
			// Added as not selectable, so this header does not act as a list item.
			listView.addHeaderView(headerView, "", false);
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A cache miss starts with an empty list and lets the refresh fill it; a cache hit is
		// shown at once without fetching.
		newsItems = MyApplication.database.getNewsList(type);
		if (newsItems == null) {
			newsItems = new ArrayList();
			scheduleRefresh();
		}
		else {
			showNewsList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (type == 1 &&
				MyApplication.database.isCollectionEnabled())
			showTopHeader();
	}

	@Override
	public void onRefresh() {
		loadNews();
	}

	final void loadNews() {
		// Every load asks for page 1, so a refresh replaces the list instead of appending to it.
		primaryRequest.setPage(1);

		// Each type sends a different category argument: type 1 sends "2", type 2 sends "1", and
		// types 3 and 4 send their own number.
		switch (type) {
			case 1:
				new TopicLoadTask(listCallback, loader,
						primaryRequest).execute("",
								MyApplication.userManager.getActiveCode(),
								"2",
								"",
								"YOUR_APP_KEY");

				// This extra top-list request feeds TopNewsCallback and the header.
				if (MyApplication.database.isCollectionEnabled())
					new TopicLoadTask(topCallback, loader,
							secondaryRequest).execute("",
									MyApplication.userManager.getActiveCode(),
									"4",
									"",
									"YOUR_APP_KEY");
				break;
			case 2:
				new TopicLoadTask(listCallback, loader,
						primaryRequest).execute("",
								MyApplication.userManager.getActiveCode(),
								"1",
								"",
								"YOUR_APP_KEY");
				break;
			case 3:
				new TopicLoadTask(listCallback, loader,
						primaryRequest).execute("",
								MyApplication.userManager.getActiveCode(),
								"3",
								"",
								"YOUR_APP_KEY");
				break;
			case 4:
				new TopicLoadTask(listCallback, loader,
						primaryRequest).execute("",
								MyApplication.userManager.getActiveCode(),
								"4",
								"",
								"YOUR_APP_KEY");
				break;
		}
	}

	final void showNewsList() {
		// The first call builds the adapter and the LoadExamTask wrapper that is set on the list;
		// later calls give the new list to the existing adapter.
		if (newsAdapter == null) {
			newsAdapter = new ArticleAdapter(getActivity(),
					newsItems);

			if (listController == null)
				listController =
						new LoadExamTask(this,
								getActivity(),
								newsAdapter);
		}
		else {
			newsAdapter.setItems(newsItems);
		}

		listView.setAdapter(listController);
		listController.reset();
	}

	public void showTopHeader() {
		SmartImageView largeImage =
				(SmartImageView) headerView.findViewById(R.id.cover_imageview);
		TextView titleView =
				(TextView) headerView.findViewById(R.id.cover_textview);
		TextView countView =
				(TextView) headerView.findViewById(R.id.cover_sub_textview);
		// With no top items, the header keeps its previous text and image but is still made
		// visible; for a topCount of 12 the count line reads 12 followed by the articles suffix.
		if (topItems != null &&
				topItems.size() > 0) {
			largeImage.setImageUrl(
					((TopicItem) topItems.get(0)).imageUrl,
					Integer.valueOf(R.drawable.cover_image_default));
			titleView.setText("考题精讲第一季合集");
			countView.setText(topCount + "篇文章");
		}
		headerView.setVisibility(View.VISIBLE);
		headerView.setClickable(false);
	}

	private void scheduleRefresh() {
		// Posted to the layout's queue, so the spinner is turned on from the UI thread once the
		// view is set up.
		refreshLayout.post(new RefreshRunnable(this));
	}

	final void openNewsDetail(TopicItem item) {
		// A null item opens nothing.
		if (item == null)
			return;

		Intent intent = new Intent(getActivity(),
				NewsDetailActivity.class);
		intent.putExtra("id", item.id);
		intent.putExtra("title", item.title);
		intent.putExtra("description", item.description);
		intent.putExtra("date", item.date);
		intent.putExtra("imageurl", item.imageUrl);
		startActivity(intent);
	}

}
