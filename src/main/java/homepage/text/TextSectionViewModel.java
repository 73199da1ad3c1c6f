/*
 * Homepage text section view model. It passes its model and the constant 2 to the base class, then
 * copies the model's text style and text content into public fields.
 */
package homepage.text;

import androidx.annotation.NonNull;

import com.melsanor.homepage.homepage.component.text.model.HomePageTextSectionModel;
import com.melsanor.homepage.homepage.component.text.model.HomePageTextStyle;
import com.melsanor.homepage.homepage.component.text.model.HomePageTextWrap;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

public class TextSectionViewModel extends SectionViewModel<HomePageTextSectionModel> {

    public HomePageTextStyle textStyle;
    public HomePageTextWrap.HomePageText homePageText;

    public TextSectionViewModel(@NonNull HomePageTextSectionModel model) {
        super(model, 2);
        this.textStyle = model.textStyle;
        this.homePageText = model.homePageText;
    }
}
