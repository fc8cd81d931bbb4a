/*
 * Builds the library part of the music player in Compose. LibraryUi keeps one stack of screens per
 * tab in a state map, routes the top screen to one list composable, and gives that list callbacks
 * to push, play, shuffle or ask to hide or unhide. A hide or unhide request only stores a Confirm
 * value; the dialog drawn at the end of LibraryUi shows it, and only the dialog's action calls the
 * view model. Folders, genres, artists and albums are sorted with the library's collator.
 * SectionedList adds lettered sticky headers and an alphabet index, whose scroll targets it
 * computes from the section sizes.
 */
package io.github.elsanix.retromusic.ui

import android.app.Activity
import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.AppLanguage
import io.github.elsanix.retromusic.ArtLoader
import io.github.elsanix.retromusic.Library
import io.github.elsanix.retromusic.PlaybackState
import io.github.elsanix.retromusic.PlayerViewModel
import io.github.elsanix.retromusic.R
import io.github.elsanix.retromusic.Track
import kotlinx.coroutines.launch

/** The top-level tabs, in the order of [LibraryUi]'s root screens: Folders,
 * Artists, Albums, Songs, More. */
internal val tabs = listOf(
    R.string.folders to Icons.Folders,
    R.string.artists to Icons.Artists,
    R.string.albums to Icons.Albums,
    R.string.songs to Icons.Songs,
    R.string.more to Icons.More,
)

/** The library: a per-tab stack of screens, the top bar, the tab bar and the confirm dialog. */
@Composable
fun LibraryUi(
    vm: PlayerViewModel,
    tracks: List<Track>,
    state: PlaybackState,
    onNowPlaying: () -> Unit,
    onCoverFlow: () -> Unit,
) {
    // rememberSaveable keeps the selected tab across activity recreation, but the stacks below are
    // only remembered. After recreation the kept tab therefore shows its root screen.
    var tab by rememberSaveable { mutableStateOf(0) }
    // One screen stack per tab; a tab without an entry shows only its root screen.
    val stacks = remember(tracks) { mutableStateMapOf<Int, List<Screen>>() }
    // When tracks changes, the map is recreated empty, so every tab falls back here to its root.
    // The Songs root is rebuilt from the current tracks on each composition; its title is empty
    // and titleRes is set, so label() takes the resource.
    val stack = stacks[tab] ?: listOf(
        when (tab) {
            // The indices follow the order of tabs. Any index above 3 lands on More.
            0 -> FoldersScreen.INSTANCE
            1 -> ArtistsScreen.INSTANCE
            2 -> AlbumsScreen.INSTANCE
            3 -> SongsScreen("", tracks, true, true, titleRes = R.string.songs)
            else -> MoreScreen.INSTANCE
        },
    )
    // The stack is never empty, because pop keeps the root, so last() always has an element.
    val top = stack.last()

    // Pop never removes the root screen; at depth 1 it does nothing.
    fun pop() {
        if (stack.size > 1) stacks[tab] = stack.dropLast(1)
    }

    // Push stores a new list in the state map instead of changing the old one, and the map write
    // is what triggers recomposition. It works on the stack of the tab that was current in this
    // composition.
    fun push(screen: Screen) {
        stacks[tab] = stack + screen
    }

    // The handler is enabled only while the stack is deeper than its root. At a root screen, back
    // goes to the activity's default handling.
    BackHandler(stack.size > 1) { pop() }
    // Null means no dialog. This value is only remembered, so a pending dialog is dropped if the
    // activity is recreated.
    var confirm by remember { mutableStateOf<Confirm?>(null) }
    // The theme flag is read once here and passed to MoreList, which flips it through
    // setLightTheme(!light).
    val light = c.light
    // The three hidden sets feed both the count on the More tab and the rows of the Hidden screen.
    val hiddenAlbums by vm.hiddenAlbums.collectAsStateWithLifecycle()
    val hiddenFolders by vm.hiddenFolders.collectAsStateWithLifecycle()
    val hiddenGenres by vm.hiddenGenres.collectAsStateWithLifecycle()
    // Each ask closure only fills confirm. The view model call sits in action, which also clears
    // confirm so the dialog closes after the change.
    val askHideAlbum: (Album) -> Unit = { album ->
        confirm = Confirm(
            title = R.string.hide_album,
            message = R.string.hide_album_message,
            button = R.string.hide,
            name = album.name,
            action = {
                vm.hideAlbum(album)
                confirm = null
            },
        )
    }
    // Same pattern for a folder. The folder string is both the dialog's name argument and the key
    // passed to hideFolder.
    val askHideFolder: (String) -> Unit = { folder ->
        confirm = Confirm(
            title = R.string.hide_folder,
            message = R.string.hide_folder_message,
            button = R.string.hide,
            name = folder,
            action = {
                vm.hideFolder(folder)
                confirm = null
            },
        )
    }
    // Same pattern for a genre, keyed by the genre string.
    val askHideGenre: (String) -> Unit = { genre ->
        confirm = Confirm(
            title = R.string.hide_genre,
            message = R.string.hide_genre_message,
            button = R.string.hide,
            name = genre,
            action = {
                vm.hideGenre(genre)
                confirm = null
            },
        )
    }
    // The outer Box lets the dialog at its end draw over the whole column.
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().background(c.Bg)) {
            // Precedence for the left button: Back whenever the stack is deeper than its root,
            // otherwise Cover Flow only on the Albums root, otherwise nothing.
            val left: (@Composable () -> Unit)? = if (stack.size > 1) {
                { GlossButton(stringResource(R.string.back), { pop() }) }
            } else if (top is AlbumsScreen) {
                { GlossButton(stringResource(R.string.cover_flow), onCoverFlow) }
            } else {
                null
            }
            // Now Playing is offered only while a track is current.
            val right: (@Composable () -> Unit)? = if (state.current != null) {
                { NowPlayingButton(onNowPlaying) }
            } else {
                null
            }
            NavBar(top.label(), left = left, right = right)
            // weight(1f) gives the screen content all the height left between the nav bar and the
            // tab bar.
            Box(Modifier.weight(1f)) {
                // Rows match the current track by id. For example, tapping index 3 when
                // songs[3].id equals state.current's id only opens Now Playing, so playback is not
                // restarted.
                val play: (List<Track>, Int) -> Unit = { songs, index ->
                    if (songs[index].id == state.current?.id) onNowPlaying() else vm.play(songs, index)
                }
                // Shuffling always opens Now Playing right after handing the list to the view
                // model.
                val shuffle: (List<Track>) -> Unit = { songs ->
                    vm.shuffle(songs)
                    onNowPlaying()
                }
                // SongsScreen and ArtistScreen are matched by type; the other screens are matched
                // by equality with their INSTANCE objects. A screen that matches no branch leaves
                // the content area empty.
                when (top) {
                    is SongsScreen -> SongsList(top, state.current, play, shuffle, askHideAlbum)
                    // A folder or genre tap pushes a SongsScreen of that group's tracks onto the
                    // current tab's stack, with durations shown.
                    FoldersScreen.INSTANCE -> GroupList(tracks, { it.folder }, Icons.Folders, askHideFolder) { name, songs ->
                        push(SongsScreen(name, songs, false, true, durations = true))
                    }
                    GenresScreen.INSTANCE -> GroupList(tracks, { it.genre }, Icons.Genre, askHideGenre) { name, songs ->
                        push(SongsScreen(name, songs, false, true, durations = true))
                    }
                    // An artist with fewer than two albums opens straight to its songs.
                    ArtistsScreen.INSTANCE -> ArtistsList(tracks) { name, songs ->
                        push(if (Library.albums(songs).size < 2) artistSongs(name, songs) else ArtistScreen(name, songs))
                    }
                    is ArtistScreen -> ArtistView(top, { push(it) }, askHideAlbum)
                    // Tapping an album pushes albumScreen(album); the more action goes through the
                    // hide confirmation.
                    AlbumsScreen.INSTANCE -> AlbumsList(tracks, askHideAlbum) { push(albumScreen(it)) }
                    // The hidden count is the sum of hidden albums, folders and genres.
                    MoreScreen.INSTANCE -> MoreList(
                        tracks.size,
                        hiddenAlbums.size + hiddenFolders.size + hiddenGenres.size,
                        { push(GenresScreen.INSTANCE) },
                        { shuffle(tracks) },
                        { vm.rescan() },
                        { push(LanguageScreen.INSTANCE) },
                        light,
                        { vm.setLightTheme(!light) },
                        { push(HiddenScreen.INSTANCE) },
                    )
                    // The language picker takes no callbacks; it applies the choice itself through
                    // AppLanguage.
                    LanguageScreen.INSTANCE -> LanguageList()
                    // The three unhide requests share one title, message and button. They differ
                    // only in which view model method their action calls, and each clears confirm
                    // afterwards.
                    HiddenScreen.INSTANCE -> HiddenList(
                        hiddenAlbums,
                        hiddenFolders,
                        hiddenGenres,
                        { album ->
                            confirm = Confirm(
                                title = R.string.unhide,
                                message = R.string.unhide_message,
                                button = R.string.unhide,
                                name = album,
                                action = {
                                    vm.unhideAlbum(album)
                                    confirm = null
                                },
                            )
                        },
                        { folder ->
                            confirm = Confirm(
                                title = R.string.unhide,
                                message = R.string.unhide_message,
                                button = R.string.unhide,
                                name = folder,
                                action = {
                                    vm.unhideFolder(folder)
                                    confirm = null
                                },
                            )
                        },
                        { genre ->
                            confirm = Confirm(
                                title = R.string.unhide,
                                message = R.string.unhide_message,
                                button = R.string.unhide,
                                name = genre,
                                action = {
                                    vm.unhideGenre(genre)
                                    confirm = null
                                },
                            )
                        },
                    )
                }
            }
            // Tapping the active tab again returns it to its root screen.
            TabBar(tabs.map { (res, icon) -> stringResource(res) to icon }, tab) { index ->
                if (index == tab) stacks.remove(index) else tab = index
            }
        }
        // confirm is copied into a local so the null check smart-casts; a delegated var cannot be
        // smart-cast.
        val dialog = confirm
        if (dialog != null) {
            // Dismissing only clears confirm. Confirming runs dialog.action, which clears it as
            // well.
            ConfirmDialog(
                stringResource(dialog.title),
                stringResource(dialog.message, dialog.name),
                stringResource(dialog.button),
                dialog.action,
            ) { confirm = null }
        }
    }
}

/** Album art for [track], loaded in the background; a note glyph on a dark gradient until then. */
@Composable
fun Art(track: Track, modifier: Modifier, contentScale: ContentScale = ContentScale.Crop, noteSize: Int = 22) {
    // The context is captured in composition so the effect below can pass it to ArtLoader.load.
    val context = LocalContext.current
    // The state is keyed on track.id, so a new track starts from its cached bitmap or null. On a
    // cache hit the art shows at once, with no placeholder frame.
    var art by remember(track.id) { mutableStateOf<Bitmap?>(ArtLoader.cache.get(track.id)) }
    // The effect restarts when the id changes and loads only on a cache miss. If the load yields
    // null, the placeholder stays.
    LaunchedEffect(track.id) {
        if (art == null) art = ArtLoader.load(context, track)
    }
    val bitmap = art
    if (bitmap != null) {
        val image = bitmap.asImageBitmap()
        // The painter is remembered per ImageBitmap, so it is rebuilt only when the converted
        // image changes.
        val painter = remember(image) { BitmapPainter(image) }
        Image(painter, null, modifier, contentScale = contentScale)
    } else {
        // The placeholder fills the same modifier bounds as the image would, so the layout does
        // not shift when the art arrives.
        Box(
            modifier.background(Brush.verticalGradient(listOf(Color(0xFF2A2A2A), Color(0xFF111111)))),
            contentAlignment = Alignment.Center,
        ) {
            // The glyph scales through noteSize: album headers pass 40, list rows keep the default
            // 22.
            Text("\u266a", color = Color(0xFF444444), fontSize = noteSize.sp)
        }
    }
}

/**
 * Folders or genres: tracks grouped by [key], sorted by the library's collation;
 * tapping a group opens its songs, a long press asks to hide it.
 */
@Composable
internal fun GroupList(
    list: List<Track>,
    key: (Track) -> String,
    icon: ImageVector,
    onHide: (String) -> Unit,
    onOpen: (String, List<Track>) -> Unit,
) {
    // Groups are recomputed only when the list changes. groupBy keeps track order inside each
    // group, and the groups are ordered by name with the collator.
    val groups = remember(list) {
        val collator = Library.collator
        list.groupBy(key).toList().sortedWith(compareBy(collator) { it.first })
    }
    // With no groups the screen shows the empty-library text and returns before building a list.
    if (groups.isEmpty()) {
        EmptyText(stringResource(R.string.empty_library))
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        // A tap opens the group with its tracks; a long press passes only the group name to
        // onHide.
        items(groups) { (name, songs) ->
            ListRow({ onOpen(name, songs) }, chevron = true, onLongClick = { onHide(name) }) {
                Icon(icon, null, tint = c.Muted, modifier = Modifier.size(28.dp))
                Column(Modifier.padding(start = 10.dp)) {
                    Text(name, color = c.Fg, fontSize = 15.sp, maxLines = 1)
                    Text(songsWord(songs.size), color = c.Dim, fontSize = 12.sp, maxLines = 1)
                }
            }
        }
    }
}

/** An artist's screen: a row with all the artist's songs, then the artist's albums. */
@Composable
internal fun ArtistView(screen: ArtistScreen, onOpen: (Screen) -> Unit, onHideAlbum: (Album) -> Unit) {
    // The albums are derived from the artist's songs once per screen value.
    val albums = remember(screen) { screen.songs.let(Library::albums) }
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            // The first row always pushes artistSongs for every song of the artist, whatever the
            // number of albums.
            ListRow({ onOpen(artistSongs(screen.name, screen.songs)) }, chevron = true) {
                TwoLines(stringResource(R.string.all_songs), songsWord(screen.songs.size), Modifier.weight(1f))
            }
        }
        // A tap on an album row pushes its albumScreen; the more action asks to hide that album.
        items(albums) { album ->
            AlbumRow(album, songsWord(album.songs.size), onMore = { onHideAlbum(album) }) {
                onOpen(albumScreen(album))
            }
        }
    }
}

/**
 * The album songs header: cover, artist, name, song count and total minutes, and a Hide
 * gloss button; [onClick] hides the album.
 */
@Composable
private fun AlbumHeader(album: Album, onClick: () -> Unit) {
    // drawBehind draws a line along the bottom edge at height − 1, so it stays inside the row's
    // bounds.
    val sep = c.Sep
    Row(
        Modifier.fillMaxWidth()
            .background(Brush.verticalGradient(listOf(c.HeaderTop, c.Row)))
            .drawBehind { drawLine(sep, Offset(0f, size.height - 1f), Offset(size.width, size.height - 1f)) }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The cover comes from the album's first song, so this header expects an album with at
        // least one song.
        Art(album.songs.first(), Modifier.size(110.dp), noteSize = 40)
        Column(
            Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(album.artist, color = c.Muted, fontSize = 13.sp, maxLines = 1)
            Text(album.name, color = c.Fg, fontSize = 17.sp, fontWeight = FontWeight.Bold, maxLines = 2)
            // Integer division truncates. Three songs of 200000 ms give 600000 ms, which is 10
            // minutes; a 59999 ms album shows 0.
            val totalMin = album.songs.sumOf { it.durationMs } / 60000
            Text(
                stringResource(R.string.songs_minutes, songsWord(album.songs.size), totalMin),
                color = c.Dim,
                fontSize = 12.sp,
            )
            Box(Modifier.padding(top = 8.dp)) {
                GlossButton(stringResource(R.string.hide_album), onClick, fontSize = 11)
            }
        }
    }
}

/** The Hidden screen: the hidden folders, genres and albums; tapping one asks to unhide it. */
@Composable
private fun HiddenList(
    albums: Set<String>,
    folders: Set<String>,
    genres: Set<String>,
    onUnhideAlbum: (String) -> Unit,
    onUnhideFolder: (String) -> Unit,
    onUnhideGenre: (String) -> Unit,
) {
    // The empty text appears only when all three sets are empty; otherwise each set that is empty
    // adds no header and no rows.
    if (albums.isEmpty() && folders.isEmpty() && genres.isEmpty()) {
        EmptyText(stringResource(R.string.nothing_hidden))
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        // Folders are listed before genres and albums, each group under its header and sorted by
        // the library's collator.
        if (folders.isNotEmpty()) item(content = `ComposableSingletons$LibraryScreensKt`.lambda_3)
        // Each header item is added only when its set has entries, and each set is sorted by the
        // collator before its rows are listed.
        items(folders.sortedWith(Library.collator)) { folder ->
            ListRow({ onUnhideFolder(folder) }) { MoreListRows(folder).HiddenFolderRow(this) }
        }
        if (genres.isNotEmpty()) item(content = `ComposableSingletons$LibraryScreensKt`.lambda_5)
        items(genres.sortedWith(Library.collator)) { genre ->
            ListRow({ onUnhideGenre(genre) }) { MoreListRows(genre).HiddenGenreRow(this) }
        }
        if (albums.isNotEmpty()) item(content = `ComposableSingletons$LibraryScreensKt`.lambda_4)
        items(albums.sortedWith(Library.collator)) { album ->
            ListRow({ onUnhideAlbum(album) }) { MoreListRows(album).HiddenAlbumRow(this) }
        }
    }
}

/** The app language picker; the first entry follows the system language. */
@Composable
private fun LanguageList() {
    // The cast requires the composition's context to be an Activity; any other context makes it
    // throw.
    val activity = LocalContext.current as Activity
    // The current tag is read once per composition of this list and used only to bold the matching
    // entry.
    val current = remember { AppLanguage.current(activity) }
    // The system entry is placed ahead of AppLanguage.choices. Its label comes from resources,
    // while the other names come from choices as they are.
    val options = listOf("" to stringResource(R.string.system_language)) + AppLanguage.choices
    LazyColumn(Modifier.fillMaxSize()) {
        items(options) { (tag, name) ->
            ListRow({ AppLanguage.set(activity, tag) }) {
                Text(
                    name,
                    color = c.Fg,
                    fontSize = 15.sp,
                    fontWeight = if (tag == current) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1,
                )
            }
        }
    }
}

/** The More tab: genres, shuffle all, rescan, language, theme and the hidden items. */
@Composable
private fun MoreList(
    songCount: Int,
    hiddenCount: Int,
    onGenres: () -> Unit,
    onShuffleAll: () -> Unit,
    onRescan: () -> Unit,
    onLanguage: () -> Unit,
    light: Boolean,
    onToggleTheme: () -> Unit,
    onHidden: () -> Unit,
) {
    val context = LocalContext.current
    // The language tag is remembered once and then shown through the language row.
    val language = remember { AppLanguage.current(context) }
    LazyColumn(Modifier.fillMaxSize()) {
        // The rows are fixed, in this order: genres, shuffle all, rescan, language, theme, hidden.
        item { ListRow(onGenres, chevron = true, content = `ComposableSingletons$LibraryScreensKt`.lambda_1) }
        item { ShuffleRow(stringResource(R.string.shuffle_all), songsWord(songCount), onShuffleAll) }
        item { ListRow(onRescan, content = `ComposableSingletons$LibraryScreensKt`.lambda_2) }
        // The language row falls back to the system language name for any tag not in the choices,
        // including the empty tag.
        item { ListRow(onLanguage, chevron = true) { MoreListRows(language).LanguageRow(this) } }
        // ThemeItem returns a composable, which is invoked right away inside the item.
        item { ThemeItem(onToggleTheme, light)() }
        // The hidden count shown here is the sum that LibraryUi passes in.
        item { ListRow(onHidden, chevron = true) { HiddenCountRow(hiddenCount)(this) } }
    }
}

/** A row with a title and a detail line. */
@Composable
private fun ShuffleRow(title: String, detail: String, onClick: () -> Unit) {
    // The icon sits in a fixed 40 dp box, so the title lines up at the same start in every shuffle
    // row.
    ListRow(onClick) {
        Box(Modifier.width(40.dp)) { Ico(Icons.ShuffleRow, 24.dp, c.Fg2) }
        TwoLines(title, detail, Modifier.weight(1f))
    }
}

/**
 * One album row: the cover of the album's first song, then the name and the subtitle. A tap calls
 * onClick, and onMore is passed to ListRow alongside it.
 */
@Composable
private fun AlbumRow(album: Album, subtitle: String, onMore: () -> Unit, onClick: () -> Unit) {
    ListRow(onClick, Modifier, true, 57.dp, onMore) {
        Art(album.songs.first(), Modifier.size(45.dp))
        Column(Modifier.padding(start = 10.dp)) {
            Text(album.name, color = c.Fg, fontSize = 15.sp, maxLines = 1)
            Text(subtitle, color = c.Dim, fontSize = 12.sp, maxLines = 1)
        }
    }
}

/** Albums sorted alphabetically, A–Z-indexed (one row per album). */
@Composable
private fun AlbumsList(list: List<Track>, onMore: (Album) -> Unit, onAlbumClick: (Album) -> Unit) {
    // Albums are rebuilt only when the track list changes.
    val albums = remember(list) { Library.albums(list) }
    // The key lambda is remembered so SectionedList gets the same function on every composition;
    // albums are sectioned by the first letter of their name.
    val albumKey: (Album) -> String = remember { { it.name } }
    SectionedList(albums, albumKey) { album ->
        AlbumRow(album, album.artist, onMore = { onMore(album) }) {
            onAlbumClick(album)
        }
    }
}

/** Artists list (one row per artist); tapping opens the artist's screen. */
@Composable
private fun ArtistsList(list: List<Track>, onClick: (String, List<Track>) -> Unit) {
    // Tracks are grouped by artist once per list. The artist names are then sorted with the
    // collator on each composition.
    val byArtist = remember(list) { list.groupBy { it.artist } }
    val artists = byArtist.keys.toList().sortedWith(Library.collator)
    val nameKey: (String) -> String = remember { { it } }
    SectionedList(artists, nameKey) { artist ->
        val songs = byArtist.getValue(artist)
        ListRow({ onClick(artist, songs) }) {
            Art(songs.first(), Modifier.size(40.dp))
            Column(Modifier.padding(start = 10.dp)) {
                Text(artist, color = c.Fg, fontSize = 15.sp, maxLines = 1)
                Text(songsWord(songs.size), color = c.Dim, fontSize = 12.sp, maxLines = 1)
            }
        }
    }
}

/**
 * A section list: [items] are grouped under the upper-cased first letter of [key]
 * (anything that doesn't start with a letter goes under `#`), with a label row per
 * section. An optional [header] adds one row above the sections. With more than four
 * sections a right-hand [AlphabetIndex] jumps to a section's label.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun <T> SectionedList(
    items: List<T>,
    key: (T) -> String,
    header: (LazyListScope.() -> Unit)? = null,
    content: @Composable (T) -> Unit,
) {
    // The section is the first non-blank character of the key, upper-cased. Blank keys and keys
    // starting with a non-letter go under "#". Sections are sorted by plain string order, not the
    // collator, so "#" comes before "A" and "É" comes after "Z".
    val sections = remember(items) {
        items.groupBy { item ->
            val first = key(item).trim().firstOrNull()?.uppercaseChar()
            if (first != null && first.isLetter()) first.toString() else "#"
        }.toList().sortedWith(compareBy { it.first })
    }
    // An optional header takes list position 0, so the section rows start at 1.
    val start = if (header != null) 1 else 0
    // List position of each section's label row.
    val offsets = remember(sections, start) {
        // Each section takes its label row plus its items. For example, with a header and sections
        // A of 3 and B of 2, A's label sits at 1 and B's at 1 + 4 = 5.
        var index = start
        sections.associate { (letter, group) ->
            val at = index
            index += group.size + 1
            letter to at
        }
    }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    Box(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.fillMaxSize(), listState) {
            // The header is emitted first, which is what the start offset above assumes.
            header?.invoke(this)
            sections.forEach { (letter, group) ->
                stickyHeader("h:$letter") { MoreListRows(letter).StickyHeader() }
                items(group) { content(it) }
            }
        }
        // With four or fewer sections, no index is drawn and the list scrolls only by hand.
        if (sections.size > 4) {
            // Empty when no finger is on the index, so the first letter touched always scrolls. A
            // repeated call for the same letter is ignored while the finger stays on it.
            var selected by remember { mutableStateOf("") }
            // The index shows only the letters that have sections, in section order.
            val letters = sections.map { it.first }
            AlphabetIndex(
                letters,
                { letter ->
                    if (letter != selected) {
                        selected = letter
                        // A letter missing from offsets does nothing. Otherwise the jump runs in
                        // the composition's scope, because scrollToItem suspends.
                        offsets[letter]?.let { scope.launch { listState.scrollToItem(it) } }
                    }
                },
                Modifier.align(Alignment.CenterEnd),
                onRelease = { selected = "" },
            )
        }
    }
}

/** Songs list; `screen.index` groups it into lettered sections with an alphabet index. */
@Composable
private fun SongsList(
    screen: SongsScreen,
    current: Track?,
    onPlay: (List<Track>, Int) -> Unit,
    onShuffle: (List<Track>) -> Unit,
    onHideAlbum: (Album) -> Unit,
) {
    // albumOrder chooses between the library's album order and its title order. The sorted list is
    // what playback receives, so positions below refer to it.
    val songs = remember(screen) { screen.songs.sortedWith(if (screen.albumOrder) Library.albumOrder else Library.byTitle) }
    if (songs.isEmpty()) {
        EmptyText(stringResource(R.string.no_songs))
        return
    }
    // Position of each track in the sorted list, so a row can start playback from itself.
    val positions = remember(songs) { songs.withIndex().associate { (i, t) -> t.id to i } }
    // The album header and the shuffle row share one lazy item. This header is either passed to
    // SectionedList or invoked directly in the plain path.
    val header: LazyListScope.() -> Unit = {
        item {
            screen.album?.let { album -> AlbumHeader(album) { onHideAlbum(album) } }
            if (screen.shuffleRow) ShuffleRow(stringResource(R.string.shuffle), songsWord(songs.size)) { onShuffle(songs) }
        }
    }
    // The row lambda is hoisted so the indexed and plain paths share one definition.
    val row: @Composable (Track) -> Unit = { track ->
        val position = positions[track.id] ?: 0
        val playing = track.id == current?.id
        ListRow({ onPlay(songs, position) }) {
            // Tracks without a track number fall back to their position in the list.
            if (screen.numbers) {
                // A track number of 0 or less falls back to the list position. For example, a
                // track without a number at position 4 shows 5.
                val number = if (track.track <= 0) position + 1 else track.track
                Text(number.toString(), Modifier.width(26.dp), c.Muted, 15.sp, fontWeight = FontWeight.Bold)
            }
            // The current track's row is highlighted by matching ids.
            TwoLines(track.title, screen.subtitle(track), Modifier.weight(1f), playing)
            // With durations shown, each row also gets its m:ss length on the side.
            if (screen.durations) SideText(fmt(track.durationMs))
        }
    }
    // The index flag alone decides between the sectioned and the plain layout; both get the same
    // header and row.
    if (screen.index) {
        // Songs are sectioned by the first letter of their title, even when they are sorted in
        // album order.
        val songKey: (Track) -> String = remember { { it.title } }
        SectionedList(songs, songKey, header, row)
    } else {
        // The plain path reproduces SectionedList's order without labels: the header first, then
        // one row per song.
        LazyColumn(Modifier.fillMaxSize()) {
            header()
            items(songs) {
                row(it)
            }
        }
    }
}

/** An album's songs in album order; the row subtitle shows the artist when the album has several. */
internal fun albumScreen(a: Album): SongsScreen {
    // The album's songs are passed on as they are, and albumOrder sorts them when the list shows.
    val songs = a.songs
    // More than one distinct artist makes the row subtitle the artist. For example, two artists on
    // one album give artist names; a single artist gives each track's m:ss duration.
    val variousArtists = songs.map { it.artist }.distinct().size > 1
    return SongsScreen(
        a.name, songs, false, false, true, true, true, a,
        { track: Track -> if (variousArtists) track.artist else fmt(track.durationMs) },
    )
}

/** All of an artist's songs; the row subtitle shows the album. */
private fun artistSongs(name: String, songs: List<Track>): SongsScreen =
    SongsScreen(name, songs, false, songs.size > 2, false, false, true, null, { track: Track -> track.album })

/** Formats a duration in milliseconds as `m:ss`. */
fun fmt(ms: Long): String {
    // Negative durations clamp to 0 seconds. 125999 ms truncates to 125 s, which gives "2:05".
    val seconds = (ms / 1000).coerceAtLeast(0L)
    // Minutes are not wrapped into hours, so 3600000 ms formats as "60:00".
    return "%d:%02d".format(seconds / 60, seconds % 60)
}

/** The screen's title: its string resource when it has one, else its plain title. */
@Composable
fun Screen.label(): String = if (titleRes != 0) stringResource(titleRes) else title

/** "N songs", pluralised. */
@Composable
internal fun songsWord(n: Int): String = pluralStringResource(R.plurals.songs_count, n, n)
