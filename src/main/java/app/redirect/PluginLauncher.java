/*
 * Presenter that checks whether a companion package is installed and, if so, opens it, disables
 * this app's SplashActivity and finishes its host. Otherwise it shows a dialog-styled page whose
 * two buttons both call install64Bits, which opens the companion's store listing and then finishes
 * the host. Clicks reach install64Bits through function references wrapped in ViewClickListener.
 */
package app.redirect;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import io.virtualapp.splash.SplashActivity;

import app.ui.lifecycle.ActivityHost;
import app.ui.lifecycle.BasePresenter;

public final class PluginLauncher extends BasePresenter {
    public PluginLauncher(ActivityHost component) {
        super(component);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Context context = this.getContext();
        boolean installed = false;
        try {
            // getApplicationInfo throws when the package is absent, so reaching the next line
            // means it is installed; any throwable leaves installed false.
            context.getApplicationContext().getPackageManager().getApplicationInfo("cloner.parallel.space.multiple.accounts.twoface", 0);
            installed = true;
        } catch (Throwable e) {
        }
        Intent launchIntent;
        if (installed) {
            // An installed package without a launchable activity yields null here and falls
            // through to the install page.
            launchIntent = context.getPackageManager().getLaunchIntentForPackage("cloner.parallel.space.multiple.accounts.twoface");
        } else {
            launchIntent = null;
        }

        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            this.getContext().startActivity(launchIntent);
            // Disables this app's own SplashActivity after the hand-off; finishSelf then closes this
            // screen.
            context.getApplicationContext().getPackageManager().setComponentEnabledSetting(new ComponentName(context, SplashActivity.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            this.component.finishSelf();
        } else {
            // The theme is set before setContentView so the layout is inflated with the dialog
            // style.
            this.getActivity().setTheme(R.style.PluginDialog);
            this.getActivity().setContentView(R.layout.plugin_activity);
            View btn_install = findView(R.id.btn_install);

            {
                View it = btn_install;
                // Function reference bound to this presenter as receiver; invoke passes that
                // receiver and the clicked view to install64Bits.
                final class InstallButtonReference extends FunctionReference implements Function1 {
                    @Override
                    public Object invoke(Object p1) {
                        install64Bits((PluginLauncher) receiver, (View) p1);
                        return Unit.INSTANCE;
                    }

                    public InstallButtonReference(PluginLauncher p1) {
                        super(1, p1);
                    }

                    @Override
                    public final KDeclarationContainer getOwner() {
                        return Reflection.getOrCreateKotlinClass(PluginLauncher.class);
                    }

                    @Override
                    public final String getName() {
                        return "install64Bits";
                    }

                    @Override
                    public final String getSignature() {
                        return "install64Bits(Landroid/view/View;)V";
                    }
                }

                it.setOnClickListener(new ViewClickListener(new InstallButtonReference(this)));
            }

            View btn_all = this.findView(R.id.btn_all);

            {
                View it = btn_all;
                // Same target as the install button, so both buttons behave identically.
                final class AllButtonReference extends FunctionReference implements Function1 {
                    @Override
                    public Object invoke(Object p1) {
                        install64Bits((PluginLauncher) receiver, (View) p1);
                        return Unit.INSTANCE;
                    }

                    public AllButtonReference(PluginLauncher p1) {
                        super(1, p1);
                    }

                    @Override
                    public final KDeclarationContainer getOwner() {
                        return Reflection.getOrCreateKotlinClass(PluginLauncher.class);
                    }

                    @Override
                    public final String getName() {
                        return "install64Bits";
                    }

                    @Override
                    public final String getSignature() {
                        return "install64Bits(Landroid/view/View;)V";
                    }
                }

                it.setOnClickListener(new ViewClickListener(new AllButtonReference(this)));
            }

            String appname = this.getString(R.string.app_name_main);
            TextView guideSummary = this.findView(R.id.guide_summary);
            Resources resources = this.getActivity().getResources();
            // The guide text is the rcmd_guide string formatted with the main app name.
            guideSummary.setText(resources.getString(R.string.rcmd_guide, appname));
            this.getActivity().setTitle(R.string.app_name_main);
        }

    }

    /**
     * Opens the companion's store page, preferring the store app and falling back to any handler
     * of the link, then always finishes the host, even when no activity could be started.
     */
    public static final void install64Bits(PluginLauncher launcher, View view) {
        Context context = launcher.getContext();
        // The doubled percent sign in the format yields a literal percent, so the referrer
        // parameter stays URL-encoded after formatting.
        Uri uri = Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s&referrer=utm_source%%3D%s", "cloner.parallel.space.multiple.accounts.twoface", "ffplugin"));

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            context.startActivity(intent);
        } catch (Exception e) {
        }

        launcher.component.finishSelf();
    }
}
