/*
 * Draws the phone screen's top bar as one horizontal row whose contents depend on isReadingPage.
 * Every screen shows the launcher logo and a settings button. The reading page adds font-size
 * buttons, an NDI toggle and previous/next verse arrows; other screens add a search button
 * instead. Taps go either to the caller's callbacks or straight to DisplayViewModel, which also
 * supplies the NDI state that colors its toggle. Square buttons share HeaderButton so their size,
 * shape and tap area match.
 */
package com.renrotia.android.ui.screen.phone

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renrotia.android.R
import com.renrotia.android.data.model.ColorPalette
import com.renrotia.android.ui.viewmodel.BibleSelectionViewModel
import com.renrotia.android.ui.viewmodel.DisplayViewModel

/**
 * Nullable callbacks make their controls optional: a null onNavigateBack leaves the logo inert,
 * and null verse callbacks leave the arrows visible but doing nothing. Settings and search default
 * to empty lambdas, so those buttons are always shown and tappable.
 */
@Composable
fun PhoneHeader(
    selectionViewModel: BibleSelectionViewModel,
    displayViewModel: DisplayViewModel,
    palette: ColorPalette,
    isReadingPage: Boolean = false,
    onNavigateBack: (() -> Unit)? = null,
    onNextVerse: (() -> Unit)? = null,
    onPreviousVerse: (() -> Unit)? = null,
    onSettingsClick: () -> Unit = {},
    onSearchClick: () -> Unit = {}
) {
    // Collecting the view model's state here recomposes the header whenever NDI changes, so the
    // toggle's color follows the stored value rather than the last tap.
    val ndiEnabled by displayViewModel.ndiEnabled.collectAsState()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(palette.background)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // App Logo with back navigation when on reading page
        Box(
            modifier = Modifier
                .height(30.dp)
                .then(
                    if (isReadingPage && onNavigateBack != null) {
                        // The logo acts as a back button only when both conditions hold: on the
                        // reading page and with a handler supplied.
                        Modifier.clickable { onNavigateBack() }
                    } else {
                        // The bare Modifier adds nothing to the chain, so the logo keeps its 30 dp
                        // height but gets no click handling or ripple.
                        Modifier
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_launcher),
                contentDescription = "Word On Tap",
                modifier = Modifier.height(30.dp),
                contentScale = ContentScale.Fit
            )
        }

        // This fixed gap separates the logo from the first button. HeaderButton's own 2 dp side
        // padding sets the spacing between buttons.
        Spacer(modifier = Modifier.width(8.dp))

        // Settings button
        HeaderButton(
            palette = palette,
            onClick = onSettingsClick
        ) {
            Icon(
                Icons.Default.Settings,
                contentDescription = "Settings",
                modifier = Modifier.size(16.dp)
            )
        }

        // Exactly one trailing group appears: the verse arrows on the reading page, the search
        // button elsewhere.
        if (isReadingPage) {
            // Font size decrease button
            HeaderButton(
                palette = palette,
                onClick = { displayViewModel.decreaseFontSize() }
            ) {
                Text(
                    "A-",
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // Font size increase button
            HeaderButton(
                palette = palette,
                onClick = { displayViewModel.increaseFontSize() }
            ) {
                Text(
                    "A+",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // NDI toggle button
            val ndiColor = if (ndiEnabled) Color.Green.copy(alpha = 0.8f) else Color.Black.copy(alpha = 0.3f)
            // No palette is passed, so the background comes only from ndiColor: green at 80%
            // opacity when on, translucent black when off.
            HeaderButton(
                backgroundColor = ndiColor,
                onClick = { displayViewModel.toggleNdi() }
            ) {
                Text(
                    "NDI",
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }

            // Spacer to push navigation buttons to trailing edge
            Spacer(modifier = Modifier.weight(1f))

            // Previous / Next verse navigation
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Clip comes before background and clickable so both the black fill and the touch
                // ripple stay inside the 36 dp circle. With onPreviousVerse null, a tap still
                // ripples but does nothing.
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(Color.Black)
                        .clickable { onPreviousVerse?.invoke() },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                        contentDescription = "Previous",
                        modifier = Modifier.size(24.dp),
                        tint = palette.accent
                    )
                }
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(Color.Black)
                        .clickable { onNextVerse?.invoke() },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = "Next",
                        modifier = Modifier.size(24.dp),
                        tint = palette.accent
                    )
                }
            }
        } else {
            // Spacer to push search to trailing edge
            Spacer(modifier = Modifier.weight(1f))

            // Search button (only when not on the reading page)
            HeaderButton(
                palette = palette,
                onClick = onSearchClick
            ) {
                Icon(
                    Icons.Default.Search,
                    contentDescription = "Search",
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}

/**
 * Provides the header's common square button: a 30 dp box with 6 dp rounded corners, content
 * centered and the whole box as the tap target. Without a backgroundColor argument it uses
 * translucent black.
 */
@Composable
private fun HeaderButton(
    palette: ColorPalette? = null,
    backgroundColor: Color = Color.Black.copy(alpha = 0.3f),
    onClick: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Modifier order shapes the result: padding first adds 2 dp outside the 30 dp box, and clip
    // precedes background and clickable so the fill and ripple follow the rounded corners.
    Box(
        modifier = Modifier
            .padding(horizontal = 2.dp)
            .size(30.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(backgroundColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The caller's icon or text is centered here and sets its own size, since this box applies
        // none.
        content()
    }
}
