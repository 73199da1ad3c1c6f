/*
 * Maps each numeric module type code from the home-page style to a constant. Each constant knows
 * how to build that module's section model and view model and whether the module is shown. A
 * caller resolves a code with valueOf(int), checks show against the whole style, creates the model
 * with getSectionModel and wraps it with getSectionViewModel. Each view-model factory casts its
 * argument to the class that the same constant's getSectionModel creates. A model from a different
 * constant therefore throws ClassCastException. padShowNum and isRecommend are fixed values
 * carried by each constant.
 */
package com.melsanor.homepage.homepage.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.homepage.airecommend.AiRecommendSectionViewModel;
import app.homepage.banner.BannerViewModel;
import app.homepage.entry.EntrySectionViewModel;
import app.homepage.program.ProgramSectionModelAdapter;
import app.homepage.recommend.RecommendSectionViewModel;
import app.homepage.task.HomePageTaskSectionViewModel;

import textsection.HomePageTextSectionViewModel;

import com.melsanor.homepage.homepage.component.airecommendelement.model.HomePageAiRecommendElementSectionModel;
import com.melsanor.homepage.homepage.component.airecommendgroup.model.HomePageAiRecommendGroupSectionModel;
import com.melsanor.homepage.homepage.component.airecommendgroup.viewmodel.HomePageAiRecommendGroupSectionViewModel;
import com.melsanor.homepage.homepage.component.banner.model.HomePageBannerSectionModel;
import com.melsanor.homepage.homepage.component.entry.model.HomePageEntrySectionModel;
import com.melsanor.homepage.homepage.component.program.model.HomePageProgramSectionModel;
import com.melsanor.homepage.homepage.component.recommend.model.HomePageRecommendSectionModel;
import com.melsanor.homepage.homepage.component.task.model.HomePageTaskSectionModel;
import com.melsanor.homepage.homepage.component.text.model.HomePageTextSectionModel;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

public enum HomePageModuleType {
    /**
     * BANNER is shown only when isShowBanner is exactly 1; any other value hides it.
     */
    BANNER(1, null, false) {
        @Override
        public HomePageSectionModel getSectionModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
            return new HomePageBannerSectionModel(styleModule);
        }

        @NonNull
        @Override
        public SectionViewModel<? extends HomePageSectionModel> getSectionViewModel(@NonNull HomePageSectionModel sectionModel, boolean isPad) {
            return new BannerViewModel((HomePageBannerSectionModel) sectionModel);
        }

        @Override
        public boolean show(@NonNull HomePageStyle homePageStyle) {
            return homePageStyle.isShowBanner == 1;
        }
    },
    /**
     * RECOMMEND passes isPad straight to setExpanded on its view model.
     */
    RECOMMEND(2, null, true) {
        @Override
        public HomePageSectionModel getSectionModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
            return new HomePageRecommendSectionModel(styleModule);
        }

        @NonNull
        @Override
        public SectionViewModel<? extends HomePageSectionModel> getSectionViewModel(@NonNull HomePageSectionModel sectionModel, boolean isPad) {
            RecommendSectionViewModel recommendSectionViewModel = new RecommendSectionViewModel((HomePageRecommendSectionModel) sectionModel);
            recommendSectionViewModel.setExpanded(isPad);
            return recommendSectionViewModel;
        }

        @Override
        public boolean show(@NonNull HomePageStyle homePageStyle) {
            // RECOMMEND, PROGRAM and TEXT return true here regardless of the page flags.
            return true;
        }
    },
    PROGRAM(3, null, true) {
        @Override
        public HomePageSectionModel getSectionModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
            return new HomePageProgramSectionModel(styleModule);
        }

        @NonNull
        @Override
        public SectionViewModel<? extends HomePageSectionModel> getSectionViewModel(@NonNull HomePageSectionModel sectionModel, boolean isPad) {
            return new ProgramSectionModelAdapter((HomePageProgramSectionModel) sectionModel);
        }

        @Override
        public boolean show(@NonNull HomePageStyle homePageStyle) {
            return true;
        }
    },
    /**
     * ENTRY is shown only when isShowNav is 1.
     */
    ENTRY(4, null, false) {
        @Override
        public HomePageSectionModel getSectionModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
            return new HomePageEntrySectionModel(styleModule);
        }

        @NonNull
        @Override
        public SectionViewModel<? extends HomePageSectionModel> getSectionViewModel(@NonNull HomePageSectionModel sectionModel, boolean isPad) {
            return new EntrySectionViewModel((HomePageEntrySectionModel) sectionModel);
        }

        @Override
        public boolean show(@NonNull HomePageStyle homePageStyle) {
            return homePageStyle.isShowNav == 1;
        }
    },
    /**
     * SEARCH produces no section here: both factories return null and show returns false.
     */
    SEARCH(5, null, false) {
        @Override
        public HomePageSectionModel getSectionModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
            return null;
        }

        @NonNull
        @Override
        public SectionViewModel<? extends HomePageSectionModel> getSectionViewModel(@NonNull HomePageSectionModel sectionModel, boolean isPad) {
            return null;
        }

        @Override
        public boolean show(@NonNull HomePageStyle homePageStyle) {
            return false;
        }
    },
    /**
     * TASK is the only constant with a non-null padShowNum, set to 10. It is shown only when
     * isShowTask is 1.
     */
    TASK(6, 10, false) {
        @Override
        public HomePageSectionModel getSectionModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
            return new HomePageTaskSectionModel(styleModule);
        }

        @NonNull
        @Override
        public SectionViewModel<? extends HomePageSectionModel> getSectionViewModel(@NonNull HomePageSectionModel sectionModel, boolean isPad) {
            return new HomePageTaskSectionViewModel((HomePageTaskSectionModel) sectionModel);
        }

        @Override
        public boolean show(@NonNull HomePageStyle homePageStyle) {
            return homePageStyle.isShowTask == 1;
        }
    },
    TEXT(7, null, false) {
        @Override
        public HomePageSectionModel getSectionModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
            return new HomePageTextSectionModel(styleModule);
        }

        @NonNull
        @Override
        public SectionViewModel<? extends HomePageSectionModel> getSectionViewModel(@NonNull HomePageSectionModel sectionModel, boolean isPad) {
            return new HomePageTextSectionViewModel((HomePageTextSectionModel) sectionModel);
        }

        @Override
        public boolean show(@NonNull HomePageStyle homePageStyle) {
            return true;
        }
    },
    /**
     * The type codes jump from 7 to 10, so codes 8 and 9 have no constant and valueOf returns null
     * for them.
     */
    AI_RECOMMEND_ELEMENT(10, null, true) {
        @Override
        public HomePageSectionModel getSectionModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
            return new HomePageAiRecommendElementSectionModel(styleModule);
        }

        @NonNull
        @Override
        public SectionViewModel<? extends HomePageSectionModel> getSectionViewModel(@NonNull HomePageSectionModel sectionModel, boolean isPad) {
            return new AiRecommendSectionViewModel((HomePageAiRecommendElementSectionModel) sectionModel);
        }

        @Override
        public boolean show(@NonNull HomePageStyle homePageStyle) {
            return homePageStyle.isShowAiRecommend == 1;
        }
    },
    /**
     * Code 11 builds the AI group section model and is gated by isShowAiRecommendCourse, not
     * isShowAiRecommend.
     */
    AI_RECOMMEND_COURSE(11, null, true) {
        @Override
        public HomePageSectionModel getSectionModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
            return new HomePageAiRecommendGroupSectionModel(styleModule);
        }

        @NonNull
        @Override
        public SectionViewModel<? extends HomePageSectionModel> getSectionViewModel(@NonNull HomePageSectionModel sectionModel, boolean isPad) {
            return new HomePageAiRecommendGroupSectionViewModel((HomePageAiRecommendGroupSectionModel) sectionModel);
        }

        @Override
        public boolean show(@NonNull HomePageStyle homePageStyle) {
            return homePageStyle.isShowAiRecommendCourse == 1;
        }
    };

    /**
     * This is the type code from the server that valueOf matches against. It is private, so lookup
     * by code goes through that method.
     */
    private final int type;
    /**
     * Only TASK sets this; every other constant holds null, so unboxing it without a null check
     * throws NullPointerException.
     */
    public final Integer padShowNum;
    /**
     * True for RECOMMEND, PROGRAM, AI_RECOMMEND_ELEMENT and AI_RECOMMEND_COURSE, and false for the
     * rest.
     */
    public final boolean isRecommend;

    HomePageModuleType(int type, Integer padShowNum, boolean isRecommend) {
        this.type = type;
        this.padShowNum = padShowNum;
        this.isRecommend = isRecommend;
    }

    @Nullable
    public static HomePageModuleType valueOf(int type) {
        for (HomePageModuleType homePageModuleType : values()) {
            if (homePageModuleType.type == type) {
                return homePageModuleType;
            }
        }
        return null;
    }

    /**
     * Creates the model for one module style entry; the model keeps that entry for getStyleModule.
     */
    public abstract HomePageSectionModel getSectionModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule);

    /**
     * The sectionModel argument must come from the same constant's getSectionModel, because every
     * implementation casts it to that class.
     */
    @NonNull
    public abstract SectionViewModel<? extends HomePageSectionModel> getSectionViewModel(@NonNull HomePageSectionModel sectionModel, boolean isPad);

    /**
     * Decides visibility from the page-wide flags, each compared against 1 where a flag is used.
     */
    public abstract boolean show(@NonNull HomePageStyle homePageStyle);
}
