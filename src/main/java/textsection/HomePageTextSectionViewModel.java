/*
 * Holds a home-page text section, copying the model's text and style into final fields when it is
 * constructed so views read them directly.
 */
package textsection;

import androidx.annotation.NonNull;

import com.melsanor.homepage.homepage.component.text.model.HomePageTextSectionModel;
import com.melsanor.homepage.homepage.component.text.model.HomePageTextStyle;
import com.melsanor.homepage.homepage.component.text.model.HomePageTextWrap;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

/**
 * Text section of the home page: the loaded text and its style.
 */
public class HomePageTextSectionViewModel extends SectionViewModel<HomePageTextSectionModel> {
    public final HomePageTextWrap.HomePageText text;
    public final HomePageTextStyle style;

    public HomePageTextSectionViewModel(@NonNull HomePageTextSectionModel sectionModel) {
        super(sectionModel, 7);
        // Read once here; if the model's fields are later reassigned, this view model keeps the
        // old references.
        text = sectionModel.homePageText;
        style = sectionModel.textStyle;
    }
}
