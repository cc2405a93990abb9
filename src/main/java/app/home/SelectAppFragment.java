/*
 * Shows a three-column grid of apps for the user to pick and returns the picks to the calling
 * activity. onViewCreated builds the grid and a ListPresenterImpl, which loads the apps and calls
 * showApps. The install button packs the selected rows into AppParcel objects and finishes the
 * activity with RESULT_OK. With ad consent, onAttach attaches an ad module that waits on
 * appsLoaded and inserts a native ad through AdCellCallback and addCellAd. Selected positions
 * survive recreation through the saved state.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

import app.ads.ConsentState;
import ad.module.AdMobModule;
import ad.module.AdModule;
import ad.module.AdModuleConfig;
import ad.module.DelayedAdModule;
import app.nativead.NativeAdWrapper;

import app.base.ui.BaseFragment;
import app.core.base.ui.UiUtils;
import app.core.home.adapter.SelectAdapter;
import app.ui.spacing.ItemSpacingDecoration;
import app.model.apps.AppData;
import app.model.apps.AppParcel;

import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectAppFragment extends BaseFragment<ListPresenter> implements ListView {
    /**
     * Null when ad consent is off, and every use checks for null.
     */
    @Nullable
    public AdModule adModule;
    /**
     * Makes the config callback run only on the first resume that has a module.
     */
    public boolean started;
    /**
     * Set to true once the apps are shown; the ad module uses it as an external condition.
     */
    public MutableLiveData<Boolean> appsLoaded = new MutableLiveData<>();
    public SelectAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Button installButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach (context);
        if (ConsentState.getInstance().isEnabled()) {
            AdModuleConfig config = new AdModuleConfig ("l_c", 0);
            config.setUnitId (getString (R.string.admob_plid_applist_grid_header));
            config.setCallback(new AdCellCallback(this));
            // the configured ad type selects the module implementation
            int adType = config.type;
            AdModule module;
            // Type 0 uses AdMobModule, types 1 and 2 both use DelayedAdModule, and any other value
            // throws.
            if (adType != 0) {
                if (adType != 1) {
                    if (adType != 2) {
                        throw new UnsupportedOperationException();
                    }
                    module = new DelayedAdModule(context, config);
                } else {
                    module = new DelayedAdModule(context, config);
                }
            } else {
                module = new AdMobModule(context, config);
            }
            this.adModule = module;
            // The module is gated on the apps having loaded and tied to this fragment's lifecycle.
            adModule.setExternalCondition (appsLoaded);
            adModule.attachLifecycle (this);
        }
    }

    @Override
    public void deliverResult(ListPresenter value) {

    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_list_app, null);
    }

    @Override
    public void onResume() {
        super.onResume ();
        if (!started) {
            if (adModule != null) {
                started = true;
                adModule.applyConfigCallback ();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle state) {
        super.onSaveInstanceState(state);
        // Selection is saved by position under "selected_indices" and restored in onViewCreated.
        // adapter must already exist here.
        state.putSerializable("selected_indices", adapter.selected);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle state) {
        this.recyclerView = view.findViewById(R.id.select_app_recycler_view);
        this.progressBar = view.findViewById(R.id.select_app_progress_bar);
        this.installButton = view.findViewById(R.id.select_app_install_btn);
        // The button starts with a count of 0, and countListener updates it as the selection
        // changes.
        this.installButton.setText(getString(R.string.install_to_sandbox, 0));
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        // Spacing of 2 dp, converted to pixels for the decoration.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(UiUtils.toPixels(getContext(), 2)));
        adapter = new SelectAdapter(getActivity());
        // Restores the saved positions before the adapter is attached; the items themselves are
        // loaded again by the presenter.
        if (state != null && state.getSerializable("selected_indices") != null) {
            adapter.selected.addAll((ArrayList<Integer>) state.getSerializable("selected_indices"));
        }
        recyclerView.setAdapter(adapter);
        adapter.listener = new SelectAdapter.Listener() {
        };
        // Ignored once the fragment is detached. Otherwise the button is enabled only when at
        // least one app is selected; for example, 3 picks enable it with a count of 3.
        adapter.countListener = cnt -> {
            if (getActivity() == null) {
                return;
            }
            this.installButton.setEnabled(cnt > 0);
            this.installButton.setText(getString(R.string.install_to_sandbox, cnt));
        };
        this.installButton.setOnClickListener(v -> {
            // Each selected position maps to an adapter row, which becomes an AppParcel of package
            // name, label and selected flag. The list is returned under "va.extra.APP_INFO_LIST".
            Integer[] selected = adapter.selected.toArray(new Integer[0]);
            ArrayList<AppParcel> appParcels = new ArrayList<>(selected.length);
            for (int position : selected) {
                AppData appData = adapter.getItem(position);
                appParcels.add(new AppParcel(appData.packageName, appData.label, appData.selected));
            }
            Intent data = new Intent();
            data.putParcelableArrayListExtra("va.extra.APP_INFO_LIST", appParcels);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        });
        Activity activity = getActivity();
        Bundle intentExtras = getArguments();
        // A path stored by newInstance makes the presenter load from that file; without one,
        // directory stays null.
        File directory = null;
        if (intentExtras != null) {
            String s = intentExtras.getString(KEY_SELECT_FROM);
            if (s != null) directory = new File(s);
        }
        ListPresenterImpl presenter = new ListPresenterImpl(activity, this, directory);
        presenter.view.deliverResult (presenter);
        // Loading starts immediately, and showApps runs when it completes.
        presenter.start();
    }

    public static SelectAppFragment newInstance(File from) {
        SelectAppFragment f = new SelectAppFragment();
        Bundle b = new Bundle();
        // A null file leaves the arguments empty, so the presenter later gets a null directory.
        if (from != null) {
            b.putString(KEY_SELECT_FROM, from.getPath());
        }
        f.setArguments(b);
        return f;
    }

    private static final String KEY_SELECT_FROM = "key_select_from";

    public void showApps(List<AppData> apps) {
        adapter.items = apps;
        adapter.notifyDataSetChanged();

        // After selectItem(0), position 0 is dropped from the selection if present and its row is
        // refreshed, so the first app starts unselected before the count is updated.
        adapter.selectItem(0);
        if (adapter.selected.contains(0)) {
            adapter.selected.remove(Integer.valueOf(0));
            adapter.notifyItemChanged(0);
        }
        adapter.updateState();

        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Tells the ad module that the apps are loaded, then reapplies its config callback.
        appsLoaded.setValue(true);
        if (adModule != null) {
            adModule.applyConfigCallback ();
        }
    }

    /**
     * Ignores cellLocation. An ad is added only when both the adapter and the ad exist, and the
     * method always returns null.
     */
    public final Unit addCellAd(NativeAdWrapper nativeAdWrapper, int cellLocation) {
        if (adapter != null && nativeAdWrapper != null) {
            adapter.addAd(nativeAdWrapper);
        }
        return null;
    }
}
