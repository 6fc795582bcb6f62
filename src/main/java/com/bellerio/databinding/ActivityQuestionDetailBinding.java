/*
 * Holds the views of the question-detail layout in typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up 31 required views by ID in a fixed order and builds the binding only when
 * all are found. The first missing view stops the lookup, and bind throws with that view's
 * resource name.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

/**
 * View binding for R.layout.activity_question_detail: one question with its answerers, price and submit button.
 */
public final class ActivityQuestionDetailBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so a layout with any other root type fails
   * there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and every public view field below come from lookups inside the root in bind. They
   * are never null once a binding exists, because bind throws before construction if any lookup
   * fails.
   */
  @NonNull
  public final ImageView ivAnswerDecoration;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDecoration;

  @NonNull
  public final ImageView ivSwitchNewQuestionerInfo;

  @NonNull
  public final LinearLayout llAddUserInfoContainer;

  @NonNull
  public final LinearLayout llAnswerersContainer;

  @NonNull
  public final LinearLayout llQuestionDescModuleContainer;

  @NonNull
  public final RelativeLayout rlAlreadyLogin;

  @NonNull
  public final RelativeLayout rlQuestionDescContainer;

  @NonNull
  public final RelativeLayout rlSubmitQuestionContainer;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final RelativeLayout rlUserInfoContainer;

  @NonNull
  public final NestedScrollView svContainer;

  @NonNull
  public final TextView tvAddUserInfo;

  @NonNull
  public final TextView tvAnswers;

  @NonNull
  public final TextView tvBackToQuestionListPage;

  @NonNull
  public final TextView tvCurrentBirth;

  @NonNull
  public final TextView tvCurrentName;

  @NonNull
  public final TextView tvCurrentWithUser;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuestionDesc;

  @NonNull
  public final TextView tvQuestionDescModule;

  @NonNull
  public final TextView tvQuestionersCount;

  @NonNull
  public final TextView tvSubmitQuestion;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvToMyQuestionsPage;

  @NonNull
  public final TextView tvTopRight;

  @NonNull
  public final TextView tvUserCoins;

  @NonNull
  public final LinearLayout vErrorContainer;

  @NonNull
  public final LinearLayout vNotLoginTipContainer;

  /**
   * Private, so only bind creates a binding, after all lookups succeed; it only stores the
   * references and checks nothing.
   */
  private ActivityQuestionDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAnswerDecoration, @NonNull ImageView ivBack, @NonNull ImageView ivDecoration, @NonNull ImageView ivSwitchNewQuestionerInfo, @NonNull LinearLayout llAddUserInfoContainer, @NonNull LinearLayout llAnswerersContainer, @NonNull LinearLayout llQuestionDescModuleContainer, @NonNull RelativeLayout rlAlreadyLogin, @NonNull RelativeLayout rlQuestionDescContainer, @NonNull RelativeLayout rlSubmitQuestionContainer, @NonNull RelativeLayout rlTitleContainer, @NonNull RelativeLayout rlUserInfoContainer, @NonNull NestedScrollView svContainer, @NonNull TextView tvAddUserInfo, @NonNull TextView tvAnswers, @NonNull TextView tvBackToQuestionListPage, @NonNull TextView tvCurrentBirth, @NonNull TextView tvCurrentName, @NonNull TextView tvCurrentWithUser, @NonNull TextView tvLogin, @NonNull TextView tvPrice, @NonNull TextView tvQuestionDesc, @NonNull TextView tvQuestionDescModule, @NonNull TextView tvQuestionersCount, @NonNull TextView tvSubmitQuestion, @NonNull TextView tvNetworkError, @NonNull TextView tvToMyQuestionsPage, @NonNull TextView tvTopRight, @NonNull TextView tvUserCoins, @NonNull LinearLayout vErrorContainer, @NonNull LinearLayout vNotLoginTipContainer) {
    this.rootView = rootView;
    this.ivAnswerDecoration = ivAnswerDecoration;
    this.ivBack = ivBack;
    this.ivDecoration = ivDecoration;
    this.ivSwitchNewQuestionerInfo = ivSwitchNewQuestionerInfo;
    this.llAddUserInfoContainer = llAddUserInfoContainer;
    this.llAnswerersContainer = llAnswerersContainer;
    this.llQuestionDescModuleContainer = llQuestionDescModuleContainer;
    this.rlAlreadyLogin = rlAlreadyLogin;
    this.rlQuestionDescContainer = rlQuestionDescContainer;
    this.rlSubmitQuestionContainer = rlSubmitQuestionContainer;
    this.rlTitleContainer = rlTitleContainer;
    this.rlUserInfoContainer = rlUserInfoContainer;
    this.svContainer = svContainer;
    this.tvAddUserInfo = tvAddUserInfo;
    this.tvAnswers = tvAnswers;
    this.tvBackToQuestionListPage = tvBackToQuestionListPage;
    this.tvCurrentBirth = tvCurrentBirth;
    this.tvCurrentName = tvCurrentName;
    this.tvCurrentWithUser = tvCurrentWithUser;
    this.tvLogin = tvLogin;
    this.tvPrice = tvPrice;
    this.tvQuestionDesc = tvQuestionDesc;
    this.tvQuestionDescModule = tvQuestionDescModule;
    this.tvQuestionersCount = tvQuestionersCount;
    this.tvSubmitQuestion = tvSubmitQuestion;
    this.tvNetworkError = tvNetworkError;
    this.tvToMyQuestionsPage = tvToMyQuestionsPage;
    this.tvTopRight = tvTopRight;
    this.tvUserCoins = tvUserCoins;
    this.vErrorContainer = vErrorContainer;
    this.vNotLoginTipContainer = vNotLoginTipContainer;
  }

  /**
   * Returns the root as a RelativeLayout instead of ViewBinding's plain View, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root's layout_ attributes are not turned into layout
   * params, and the caller must put getRoot() into a view tree itself.
   */
  @NonNull
  public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the returned view is the
    // layout root and not the parent. bind needs that root, while the parent still supplies the
    // layout params.
    View root = inflater.inflate(R.layout.activity_question_detail, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same tree as inflating with attach true, but
      // root still refers to the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionDetailBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break the error message names the view
    // that failed.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below. The block cannot
    // complete normally because it ends in a return.
    missingId: {
      id = R.id.iv_answer_decoration;
      // Lookups stop at the first missing view. For example, if iv_back is absent, iv_decoration
      // and later IDs are never searched, and the message names iv_back.
      ImageView ivAnswerDecoration = rootView.findViewById(id);
      if (ivAnswerDecoration == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_decoration;
      ImageView ivDecoration = rootView.findViewById(id);
      if (ivDecoration == null) {
        break missingId;
      }

      id = R.id.iv_switch_new_questioner_info;
      ImageView ivSwitchNewQuestionerInfo = rootView.findViewById(id);
      if (ivSwitchNewQuestionerInfo == null) {
        break missingId;
      }

      id = R.id.ll_add_user_info_container;
      LinearLayout llAddUserInfoContainer = rootView.findViewById(id);
      if (llAddUserInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_answerers_container;
      LinearLayout llAnswerersContainer = rootView.findViewById(id);
      if (llAnswerersContainer == null) {
        break missingId;
      }

      id = R.id.ll_question_desc_module_container;
      LinearLayout llQuestionDescModuleContainer = rootView.findViewById(id);
      if (llQuestionDescModuleContainer == null) {
        break missingId;
      }

      id = R.id.rl_already_login;
      RelativeLayout rlAlreadyLogin = rootView.findViewById(id);
      if (rlAlreadyLogin == null) {
        break missingId;
      }

      id = R.id.rl_question_desc_container;
      RelativeLayout rlQuestionDescContainer = rootView.findViewById(id);
      if (rlQuestionDescContainer == null) {
        break missingId;
      }

      id = R.id.rl_submit_question_container;
      RelativeLayout rlSubmitQuestionContainer = rootView.findViewById(id);
      if (rlSubmitQuestionContainer == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = rootView.findViewById(id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.rl_user_info_container;
      RelativeLayout rlUserInfoContainer = rootView.findViewById(id);
      if (rlUserInfoContainer == null) {
        break missingId;
      }

      id = R.id.sv_container;
      // findViewById searches the root and all its descendants. If a view has this ID but a
      // different class, the assignment fails with ClassCastException instead of producing null.
      NestedScrollView svContainer = rootView.findViewById(id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_add_user_info;
      TextView tvAddUserInfo = rootView.findViewById(id);
      if (tvAddUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_answers;
      TextView tvAnswers = rootView.findViewById(id);
      if (tvAnswers == null) {
        break missingId;
      }

      id = R.id.tv_back_to_question_list_page;
      TextView tvBackToQuestionListPage = rootView.findViewById(id);
      if (tvBackToQuestionListPage == null) {
        break missingId;
      }

      id = R.id.tv_current_birth;
      TextView tvCurrentBirth = rootView.findViewById(id);
      if (tvCurrentBirth == null) {
        break missingId;
      }

      id = R.id.tv_current_name;
      TextView tvCurrentName = rootView.findViewById(id);
      if (tvCurrentName == null) {
        break missingId;
      }

      id = R.id.tv_current_with_user;
      TextView tvCurrentWithUser = rootView.findViewById(id);
      if (tvCurrentWithUser == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_question_desc;
      TextView tvQuestionDesc = rootView.findViewById(id);
      if (tvQuestionDesc == null) {
        break missingId;
      }

      id = R.id.tv_question_desc_module;
      TextView tvQuestionDescModule = rootView.findViewById(id);
      if (tvQuestionDescModule == null) {
        break missingId;
      }

      id = R.id.tv_questioners_count;
      TextView tvQuestionersCount = rootView.findViewById(id);
      if (tvQuestionersCount == null) {
        break missingId;
      }

      id = R.id.tv_submit_question;
      TextView tvSubmitQuestion = rootView.findViewById(id);
      if (tvSubmitQuestion == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_to_my_questions_page;
      TextView tvToMyQuestionsPage = rootView.findViewById(id);
      if (tvToMyQuestionsPage == null) {
        break missingId;
      }

      id = R.id.tv_top_right;
      TextView tvTopRight = rootView.findViewById(id);
      if (tvTopRight == null) {
        break missingId;
      }

      id = R.id.tv_user_coins;
      TextView tvUserCoins = rootView.findViewById(id);
      if (tvUserCoins == null) {
        break missingId;
      }

      id = R.id.v_error_container;
      LinearLayout vErrorContainer = rootView.findViewById(id);
      if (vErrorContainer == null) {
        break missingId;
      }

      id = R.id.v_not_login_tip_container;
      LinearLayout vNotLoginTipContainer = rootView.findViewById(id);
      if (vNotLoginTipContainer == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded.
      return new ActivityQuestionDetailBinding((RelativeLayout) rootView, ivAnswerDecoration, ivBack, ivDecoration, ivSwitchNewQuestionerInfo, llAddUserInfoContainer, llAnswerersContainer, llQuestionDescModuleContainer, rlAlreadyLogin, rlQuestionDescContainer, rlSubmitQuestionContainer, rlTitleContainer, rlUserInfoContainer, svContainer, tvAddUserInfo, tvAnswers, tvBackToQuestionListPage, tvCurrentBirth, tvCurrentName, tvCurrentWithUser, tvLogin, tvPrice, tvQuestionDesc, tvQuestionDescModule, tvQuestionersCount, tvSubmitQuestion, tvNetworkError, tvToMyQuestionsPage, tvTopRight, tvUserCoins, vErrorContainer, vNotLoginTipContainer);
    }
    // getResourceName turns the failed ID into its package:type/entry name. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException even though nothing was dereferenced, so
    // callers that want to recover must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
