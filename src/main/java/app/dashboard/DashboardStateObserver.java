/*
 * Relays a boolean from vpnState or the connection state into DashboardViewModel, and the kind
 * picked at construction decides which helper runs. Kinds 0, 2, 3, 4 and 5 push the connection
 * flag into the header helpers. Kinds 6 and 7 rebuild the network card from the VPN or connection
 * flag. Kind 1 reruns the header logic on a VPN change, and kind 8 recolours and republishes every
 * card. Delivered values are cast and unboxed, so each source is expected to emit non-null
 * Booleans.
 */
package app.dashboard;

import androidx.lifecycle.Observer;

import common.TimeUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DashboardStateObserver<T> implements Observer<T> {
    /**
     * Branch selector fixed at construction; values outside 0 to 8 reach throw null and raise a
     * NullPointerException.
     */
    public final int kind;
    public final Object viewModel;

    @Override
    public final void onChanged(final T data) {
        switch (this.kind) {
            case 8: {
                final Boolean state = (Boolean) data;
                // Does nothing until the card list has been published once, so a VPN change before
                // that leaves cards, header and totals as they are.
                if (((DashboardViewModel) this.viewModel).cardsLiveData.getValue() != null) {
                    final DashboardViewModel dashboardViewModel = (DashboardViewModel) this.viewModel;
                    final Map<CardFactory.CardType, CardItem> cards = dashboardViewModel.cardsByType;
                    for (final Map.Entry<CardFactory.CardType, CardItem> entry : cards.entrySet()) {
                        // Cards are recoloured in place; getStatusColor gets each card's type and
                        // the new VPN state.
                        entry.getValue().iconRes = CardFactory.INSTANCE.getStatusColor(entry.getKey(), state);
                    }
                    // Passing cardsByType back to updateCards puts each entry onto itself, so the
                    // real effect here is posting a fresh list snapshot.
                    DashboardViewModel.updateCards(dashboardViewModel, cards);
                    ((DashboardViewModel) this.viewModel).onVpnStateChanged(state);
                    ((DashboardViewModel) this.viewModel).observeTotals(false);
                }
                return;
            }
            case 7: {
                // Kind 7 reacts to a connection change. Mask 1 makes updateNetworkCard read the
                // VPN flag itself, and the delivered value is the connection flag. The query count
                // is the entry for the current minute key, or 0 when the map or the entry is
                // missing.
                final boolean state = (Boolean) data;
                final DashboardViewModel dashboardViewModel = (DashboardViewModel) this.viewModel;
                Integer queriesCount = 0;
                final LinkedHashMap<Long, Integer> queries = (LinkedHashMap<Long, Integer>) dashboardViewModel.networkRepository.getQueries().getValue();
                if (queries != null) {
                    final Integer count = queries.get(TimeUtils.getMinuteTimestamp(0L, 1));
                    if (count != null) {
                        queriesCount = count;
                    }
                }
                DashboardViewModel.updateNetworkCard(dashboardViewModel, false, state, queriesCount, 1);
                return;
            }
            case 6: {
                // Kind 6 mirrors kind 7 for a VPN change: the delivered value is the VPN flag, and
                // mask 2 has the connection flag read live.
                final boolean state = (Boolean) data;
                final DashboardViewModel dashboardViewModel = (DashboardViewModel) this.viewModel;
                Integer queriesCount = 0;
                final LinkedHashMap<Long, Integer> queries = (LinkedHashMap<Long, Integer>) dashboardViewModel.networkRepository.getQueries().getValue();
                if (queries != null) {
                    final Integer count = queries.get(TimeUtils.getMinuteTimestamp(0L, 1));
                    if (count != null) {
                        queriesCount = count;
                    }
                }
                DashboardViewModel.updateNetworkCard(dashboardViewModel, state, false, queriesCount, 2);
                return;
            }
            case 5: {
                final Boolean connected = (Boolean) data;
                DashboardViewModel.updateNetworkIcon((DashboardViewModel) this.viewModel, connected);
                return;
            }
            case 4: {
                final Boolean connected = (Boolean) data;
                DashboardViewModel.updateIconVisibility((DashboardViewModel) this.viewModel, connected);
                return;
            }
            case 3: {
                final Boolean connected = (Boolean) data;
                DashboardViewModel.updateSecondText((DashboardViewModel) this.viewModel, connected);
                return;
            }
            case 2: {
                final Boolean connected = (Boolean) data;
                DashboardViewModel.updateFirstText((DashboardViewModel) this.viewModel, connected);
                return;
            }
            case 1: {
                final Boolean newVpnState = (Boolean) data;
                ((DashboardViewModel) this.viewModel).onVpnStateChanged(newVpnState);
                return;
            }
            case 0: {
                final Boolean connected = (Boolean) data;
                DashboardViewModel.updateSecondaryVisibility((DashboardViewModel) this.viewModel, connected);
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public DashboardStateObserver(final int kind, final Object viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
