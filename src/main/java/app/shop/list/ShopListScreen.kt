package app.shop.list

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import buttons.CloseButton

/** The shop's list (declared nowhere in the first commit): a close button, the state's items, and retry on error. */
@Composable
internal fun ShopListScreen(state: ShopListViewModel, callbacks: ShopListCallbacks) {
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CloseButton(onClick = callbacks::onBackClicked)
            Text(stringResource(R.string.shop))
        }
        AnimatedContent(state.uiState, transitionSpec = ShopListTransitions.fadeTransitionSpec, label = "shop") { uiState ->
            when (uiState) {
                ShopListViewModel.ShopListUiState.Loading -> ShopListComposables.progressLambda()
                ShopListViewModel.ShopListUiState.Empty -> ShopListComposables.emptyLambda()
                ShopListViewModel.ShopListUiState.Error -> Column(Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.shop_error_message))
                    TextButton(onClick = callbacks::onRefresh) { Text(stringResource(R.string.retry)) }
                }
                is ShopListViewModel.ShopListUiState.Loaded -> LazyColumn(Modifier.fillMaxSize()) {
                    itemsIndexed(uiState.shopItems) { index, item ->
                        Column(Modifier.fillMaxWidth().clickable { callbacks.onItemClicked(item, index) }.padding(16.dp)) {
                            Text(item.name)
                            Text(item.partner.name)
                        }
                    }
                }
            }
        }
    }
}
