/*
 * Reacts to each Resource carrying a list by refreshing the dashboard state and then launching
 * ThreatInfoAction with that list on the view model's scope; the ShouldFetchObserver owner
 * supplies the view model.
 */
package app.dashboard;

import java.util.List;

import androidx.lifecycle.Observer;

import app.data.Resource;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class ThreatInfoObserver<T> implements Observer {
   public final ShouldFetchObserver owner;

   @Override
   public void onChanged(Object value) {
      Resource newInfo = (Resource)value;
      List infoList;
      // A null resource or null data does nothing, not even the state refresh.
      if (newInfo != null && (infoList = (List)newInfo.data) != null) {
         if (owner.viewModel.hasActiveThreats()) {
            owner.viewModel.resetDashboard();
         } else {
            DashboardViewModel viewModel = owner.viewModel;
            Object vpnState = viewModel.vpnState.getValue();
            // vpnState must already hold a value; a null one throws NullPointerException here.
            Intrinsics.checkNotNull(vpnState);
            Intrinsics.checkNotNullExpressionValue(vpnState, "vpnState.value!!");
            viewModel.onVpnStateChanged((Boolean)vpnState);
         }

         BuildersKt.launch(owner.viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThreatInfoAction(infoList, null, this));
      }

   }

   public ThreatInfoObserver(ShouldFetchObserver owner) {
      this.owner = owner;
   }
}
