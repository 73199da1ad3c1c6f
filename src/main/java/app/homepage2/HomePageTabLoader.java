/*
 * Fetches categories and header info in parallel and then rebuilds the home page tab list from the
 * categories. loadTabs replaces both repository fields and returns a Flowable that does nothing
 * until subscribed. Once both fetches finish it emits a single count on the main thread, and
 * tabList is rebuilt just before that value reaches the subscriber. The list is a fixed home tab
 * followed by one tab per category.
 */
package app.homepage2;

import com.library.base.R;
import com.melsanor.homepage.homepage.model.HomePageCacheModel;
import com.melsanor.homepage.tabs.component.category.model.Category;
import com.melsanor.homepage.tabs.component.category.model.CategoryRepository;
import com.melsanor.homepage.tabs.component.header.model.HeaderInfoRepository;
import com.melsanor.homepage.tabs.model.HomePageTabModel;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

public class HomePageTabLoader {
	public CategoryRepository categoryModel;
	public HeaderInfoRepository headerModel;
	public List<HomePageTabModel> tabList;

	public Flowable<Long> loadTabs() {
		List<Flowable<?>> observables = new ArrayList<>();
		categoryModel = new CategoryRepository();
		observables.add(categoryModel.fetchCategories());
		headerModel = new HeaderInfoRepository();
		observables.add(headerModel.fetchHeaderInfo());

		// merge runs both fetches at once, and count turns their combined items into one Long that
		// is emitted only after both complete. So doOnNext runs once per subscription. An error
		// from either fetch ends the stream before the list is built.
		return Flowable.merge(observables)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.count()
				.toFlowable()
				.doOnNext(aLong -> {
					// The list is replaced before the empty check, so null or empty categories
					// leave tabList empty, with no home tab, and not holding the previous tabs.
					tabList = new ArrayList<>();

					final List<Category> categories = categoryModel.categories;
					if (categories == null || categories.isEmpty()) {
						return;
					}

					// The home tab always comes first; for example, three categories produce four
					// tabs.
					HomePageTabModel tabModel = new HomePageCacheModel();
					tabModel.id = "";
					tabModel.name = LanguageResources.getString(R.string.home);
					tabList.add(tabModel);

					for (Category category : categories) {
						tabModel = new HomePageTabModel();
						tabModel.id = category.id;
						tabModel.name = category.name;
						tabList.add(tabModel);
					}
				});
	}
}
