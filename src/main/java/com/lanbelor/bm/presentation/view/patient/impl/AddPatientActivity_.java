/*
 * A subclass of AddPatientActivity that does its setup. It injects the presenter and image
 * uploader, finds the form views, attaches click listeners and builds launch intents. onCreate
 * passes through ActivityCreateAspect's join point, then runs initComponents, the superclass
 * onCreate and setContentView, in that order. Setting the content view fires the notifier, which
 * calls onViewChanged; that method assigns the view fields and ends with initViews, so initViews
 * runs with them already assigned. AddPatientActivityBuilder chooses whether to launch from a
 * support fragment, a framework fragment or a context.
 */
package com.lanbelor.bm.presentation.view.patient.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.patient.PatientModelPresenter;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class AddPatientActivity_ extends AddPatientActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A static description of onCreate's execution, built once in the static block and reused by
     * every join point that onCreate creates.
     */
    private static JoinPoint.StaticPart staticPart = null;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static {
        // Must run before any onCreate call, because onCreate reads staticPart.
        bindProperties();
    }

    private static void bindProperties() {
        Factory factory = new Factory("AddPatientActivity_.java", AddPatientActivity_.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.patient.impl.AddPatientActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds a join point that carries this instance and the saved state, then runs creation
        // through the around path instead of calling the steps directly.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, savedInstanceState);
        AddPatientActivity_.aroundOnCreate(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), ((ProceedingJoinPoint) joinPoint));
    }

    private static final Object aroundOnCreate(AddPatientActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspectOf, ProceedingJoinPoint pjp) {
        // Always proceeds to the real creation steps and returns null, since onCreate itself is
        // void.
        AddPatientActivity_.proceedOnCreate(target, savedInstanceState, ((JoinPoint) pjp));
        return null;
    }

    private static final void proceedOnCreate(AddPatientActivity_ target, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Makes this activity's notifier current while initComponents registers the listener, so
        // the registration lands on target.notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(target.notifier);
        // Injection comes before super.onCreate; swapping the two lines would run the base
        // onCreate while presenter and imageUploader are still unset.
        target.initComponents(savedInstanceState);
        target.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier has been restored. The setContentView override below still
        // notifies target.notifier, which triggers onViewChanged on the views just inflated.
        target.setContentView(R.layout.activity_addpatient);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched expected type only fails at the point where the
        // result is used.
        return ((T) findViewById(id));
    }

    private void initComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = PatientModelPresenter.create(this);
        imageUploader = SingletonUserManager.createSingleton(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the view is set, so any later content change
        // reruns onViewChanged, which reassigns the fields and calls initViews again.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    /**
     * The three overloads give the builder a context, a framework fragment or a support fragment,
     * and that choice decides how startForResult launches.
     */
    public static AddPatientActivity_.AddPatientActivityBuilder intentBuilder(Context context) {
        return new AddPatientActivity_.AddPatientActivityBuilder(context);
    }

    public static AddPatientActivity_.AddPatientActivityBuilder intentBuilder(Fragment fragment) {
        return new AddPatientActivity_.AddPatientActivityBuilder(fragment);
    }

    public static AddPatientActivity_.AddPatientActivityBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new AddPatientActivity_.AddPatientActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks the id, and the field then stays null; the
        // listeners below are attached only to views that were found.
        genderText = ((TextView) hasViews.internalFindViewById(R.id.tvGender));
        birthdayText = ((TextView) hasViews.internalFindViewById(R.id.tvBirthday));
        relationshipText = ((TextView) hasViews.internalFindViewById(R.id.tvRelationship));
        cityText = ((TextView) hasViews.internalFindViewById(R.id.tvCity));
        avatarImage = ((ImageView) hasViews.internalFindViewById(R.id.ivAvatar));
        nameEdit = ((EditText) hasViews.internalFindViewById(R.id.editName));
        phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.editPhone));
        remarkEdit = ((EditText) hasViews.internalFindViewById(R.id.editStature));
        View view_baseheaderBack = hasViews.internalFindViewById(R.id.baseheader_back);
        View view_baseheaderFunc = hasViews.internalFindViewById(R.id.baseheader_func);
        View view_rlGender = hasViews.internalFindViewById(R.id.rlGender);
        View view_rlBirthday = hasViews.internalFindViewById(R.id.rlBirthday);
        View view_rlRelationship = hasViews.internalFindViewById(R.id.rlRelationship);
        View view_rlCity = hasViews.internalFindViewById(R.id.rlCity);
        // All seven listeners forward the clicked view to the same onViewClick.
        if (null!= view_baseheaderBack) {
            view_baseheaderBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            });
        }
        if (null!= view_baseheaderFunc) {
            view_baseheaderFunc.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            });
        }
        if (null!= avatarImage) {
            avatarImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            });
        }
        if (null!= view_rlGender) {
            view_rlGender.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            });
        }
        if (null!= view_rlBirthday) {
            view_rlBirthday.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            });
        }
        if (null!= view_rlRelationship) {
            view_rlRelationship.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            });
        }
        if (null!= view_rlCity) {
            view_rlCity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            });
        }
        // Runs last, after every field and listener has been set.
        this.initViews();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Lets the static proceedOnCreate reach the superclass onCreate, which a static context
        // cannot call through super.
        super.onCreate(savedInstanceState);
    }

    public static class AddPatientActivityBuilder
        extends ActivityIntentBuilder<AddPatientActivity_.AddPatientActivityBuilder>
    {

        /**
         * At most one of these fields is set, by whichever constructor was used; when both are
         * null, the builder launches from the context.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public AddPatientActivityBuilder(Context context) {
            super(context, AddPatientActivity_.class);
        }

        public AddPatientActivityBuilder(Fragment fragment) {
            // Takes the fragment's activity as the context, so the fragment must be attached,
            // because getActivity() returns null otherwise.
            super(fragment.getActivity(), AddPatientActivity_.class);
            this.fragment = fragment;
        }

        public AddPatientActivityBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), AddPatientActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, so the result goes back
            // to the fragment that asked; the context is used only after that. Example: built from
            // a plain Activity, it calls ActivityCompat with the request code, while from a
            // non-Activity context it starts with no result at all.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
