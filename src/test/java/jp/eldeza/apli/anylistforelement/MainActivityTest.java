/*
 * Drives MainActivity under Robolectric the way a user would, by clicking views found in the live
 * view tree, then checks both what is on screen and the CSV files under the app's external files
 * directory. Each test starts the activity through launch or open, which store it in the shared
 * acty field that every helper reads, so no helper works before a launch. Helpers treat the
 * current screen as the first child of the content frame, find the ListView in it, and build rows
 * fresh from its adapter. Each click and scroll step idles the main looper so that posted work,
 * dialogs and toasts settle before anything is asserted. List files are read back line by line as
 * UTF-8 in the "state,name,content," form, where state 1 means checked.
 */
package jp.eldeza.apli.anylistforelement;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * ../shared/JOBS.md の各ジョブを、利用者と同じく画面を操作して確かめる
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The most recently launched activity; each launch replaces it, so helpers always act on the
	 * newest instance.
	 */
	private MainActivity acty;

	// ---- 操作の道具 ----

	private MainActivity launch() {
		// setup() runs create, start and resume, so the file list is already built when this
		// returns.
		acty = Robolectric.buildActivity(MainActivity.class).setup().get();
		return acty;
	}

	private File csv(String name) {
		// Names are given without an extension, so csv("記録.csv") resolves to a file named
		// "記録.csv.csv" inside the AnyList folder.
		return new File(acty.getExternalFilesDir(null), "AnyList/" + name + ".csv");
	}

	private List<String> lines(String name) throws Exception {
		// readAllLines drops the final line terminator, so "1,x,y,\n" yields one element and an
		// empty file yields an empty list.
		return Files.readAllLines(csv(name).toPath(), UTF_8);
	}

	/** リストファイルを置いて起動し、ファイル一覧でその名前をタップする */
	private void open(String name, String... lines) throws Exception {
		// The application context is used because no activity exists yet; the file must be on disk
		// before launch so that the first file list already contains it.
		File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "AnyList");
		dir.mkdirs();
		// Each vararg becomes one line; with no lines the file is created empty.
		Files.write(new File(dir, name + ".csv").toPath(), Arrays.asList(lines), UTF_8);
		launch();
		// fileRow returns null for an unlisted name, so a missing file ends here in a
		// NullPointerException.
		click(fileRow(name + ".csv").findViewById(R.id.tvFileName));
	}

	private View screen() {
		// The activity's current content view; switching screens replaces it, which lets
		// assertSame on this object tell whether any navigation happened.
		return ((ViewGroup) acty.findViewById(android.R.id.content)).getChildAt(0);
	}

	private ListView list() {
		View v = screen();
		// Some screens are a bare ListView, others a group whose first child is the ListView.
		return (ListView) (v instanceof ListView ? v : ((ViewGroup) v).getChildAt(0));
	}

	/** MainActivity のアダプタが作る行 */
	private View row(int position) {
		ListView lv = list();
		// Passing null as convertView makes the adapter build a new row from current data, so this
		// works for positions that are scrolled off screen; it is not the laid-out child.
		return lv.getAdapter().getView(position, null, lv);
	}

	private int rows() {
		return list().getAdapter().getCount();
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private View fileRow(String fileName) {
		// Position 0 is the header, so the search starts at 1; file names appear with two leading
		// spaces, hence the prefix in the match.
		for (int i = 1; i < rows(); i++) {
			View row = row(i);
			if (text(row, R.id.tvFileName).equals("  " + fileName)) {
				return row;
			}
		}
		// A null result is how deletion tests prove that a row is gone.
		return null;
	}

	private <T extends View> List<T> views(Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The walk is depth-first with each parent taken before its children, so list order
		// follows layout order; save, button and the TextView indexes in the tests rely on that.
		collect(screen(), type, found);
		return found;
	}

	private <T extends View> void collect(View v, Class<T> type, List<T> found) {
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, found);
			}
		}
	}

	private Button button(String label, int nth) {
		List<Button> hits = new ArrayList<Button>();
		for (Button b : views(Button.class)) {
			if (b.getText().toString().equals(label)) {
				hits.add(b);
			}
		}
		// nth counts only buttons with this exact label in tree order, e.g. nth 1 is the second
		// clear button; too few matches throws IndexOutOfBoundsException.
		return hits.get(nth);
	}

	private void click(View v) {
		// performClick returns false when no click listener is set, so a dead button fails the
		// test here.
		assertTrue(v.performClick());
		// Runs everything posted to the main thread, such as screen changes and dialog setup.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void answer(int which) {
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		// Every dialog answered here must be the delete confirmation, checked by its message
		// before pressing.
		assertEquals("削除します。\nよろしいですか？", shadowOf(dlg).getMessage().toString());
		// which is a DialogInterface constant such as BUTTON_POSITIVE or BUTTON_NEGATIVE.
		click(dlg.getButton(which));
	}

	/** 今の画面の行 position にあるビュー id を押す */
	private void tap(int position, int id) {
		click(row(position).findViewById(id));
	}

	/** 内容編集画面で項目名と内容を入れて保存する */
	private void save(String mei, String naiyou) {
		// Index 0 is the item name field and index 1 the content field, by tree order.
		List<EditText> fields = views(EditText.class);
		fields.get(0).setText(mei);
		fields.get(1).setText(naiyou);
		// The label contains a full-width space and is matched exactly.
		click(button("保　存", 0));
	}

	/** 画面の ListView を dy ずつ 20 回送る（行のビューは別の位置に使い回される） */
	private ListView scroll(int dy) {
		ListView lv = list();
		// Twenty steps of dy pixels, e.g. 20 × 60 = 1200 down, moves far enough that row views get
		// recycled; 20 × -60 brings the list back to the top.
		for (int i = 0; i < 20; i++) {
			lv.scrollListBy(dy);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return lv;
	}

	/** 画面に出ている行がそれぞれ自分のボタンを持つ（見出しに新規、ファイルに削除） */
	private void assertFileRowsKeepTheirButtons(ListView lv) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			// A child's adapter position is the first visible position plus its index; only
			// position 0 is the header.
			boolean header = lv.getFirstVisiblePosition() + i == 0;
			View make = lv.getChildAt(i).findViewById(R.id.btnFileMake);
			View del = lv.getChildAt(i).findViewById(R.id.btnFileDel);
			// isShown also requires every ancestor to be visible, so a recycled view that kept the
			// wrong button visibility fails one of these checks.
			assertEquals(header, make.isShown() && make.isEnabled());
			assertEquals(!header, del.isShown() && del.isEnabled());
		}
	}

	/** 一覧を先頭へ戻し、見出しの文字を押しても画面は変わらない */
	private void assertHeaderOpensNothing(int id) {
		ListView lv = scroll(-60);
		assertEquals(0, lv.getFirstVisiblePosition());
		View view = screen();
		// The click result is not asserted because header text may have no listener at all.
		lv.getChildAt(0).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The same content object means nothing opened.
		assertSame(view, screen());
	}

	// ---- ジョブ ----

	/** ジョブ1: 初回起動で元素記号早見リストを作り、ファイル一覧を出す。次の起動では作り直さない */
	@Test
	public void firstLaunchSeedsElementListAndShowsFileList() throws Exception {
		// Each Robolectric test starts with empty storage, so this is a first launch.
		launch();
		List<String> seed = lines("元素記号早見リスト");
		assertEquals(118, seed.size());
		assertEquals("0,【001】水素：Ｈ,典型非金属元素　周期：1　族：1A(1)　原子量：1.008,", seed.get(0));
		assertEquals("0,【118】オガネソン：Ｏｇ,―　周期：7　族：0(18)　原子量：―,", seed.get(117));
		assertEquals("《CSVファイル一覧》", text(row(0), R.id.tvFileName));
		// Header plus the one seeded file.
		assertEquals(2, rows());

		// 利用者が変えたファイルは残り、ファイルフォルダ以下の .csv はどこにあっても見つかる
		Files.write(csv("元素記号早見リスト").toPath(), "1,x,y,\n".getBytes(UTF_8));
		File sub = new File(acty.getExternalFilesDir(null), "sub");
		sub.mkdirs();
		// The file sits outside AnyList, and 3 rows below means header, seed and other.csv, so the
		// .txt file is not listed.
		Files.write(new File(sub, "other.csv").toPath(), new byte[0]);
		Files.write(new File(sub, "memo.txt").toPath(), new byte[0]);
		// Relaunching must leave the overwritten seed untouched rather than recreate it.
		launch();
		assertEquals(Arrays.asList("1,x,y,"), lines("元素記号早見リスト"));
		assertEquals(3, rows());
		assertTrue(fileRow("other.csv") != null);
	}

	/** ジョブ2: ファイル一覧は見出し行（新規）と、ファイルごとの行（名前と削除） */
	@Test
	public void fileListShowsHeaderAndOneRowPerFile() {
		launch();
		View header = row(0);
		assertEquals("新規", text(header, R.id.btnFileMake));
		// INVISIBLE rather than GONE keeps the header's layout space for the hidden button.
		assertEquals(View.INVISIBLE, header.findViewById(R.id.btnFileDel).getVisibility());
		View file = fileRow("元素記号早見リスト.csv");
		assertEquals("削除", text(file, R.id.btnFileDel));
		assertEquals(View.INVISIBLE, file.findViewById(R.id.btnFileMake).getVisibility());
	}

	/** ジョブ3: 新規 → 名前 → 生成 で空のファイルを作り、その編集画面へ。消去と戻る */
	@Test
	public void newFileIsCreatedEmptyAndOpensEditScreen() throws Exception {
		launch();
		tap(0, R.id.btnFileMake);
		EditText name = views(EditText.class).get(0);
		name.setText("下書き");
		click(button("消去", 0));
		assertEquals("", name.getText().toString());
		// Going back without generating leaves the file list unchanged.
		click(button("戻　る", 0));
		assertEquals("《CSVファイル一覧》", text(row(0), R.id.tvFileName));

		tap(0, R.id.btnFileMake);
		views(EditText.class).get(0).setText("買い物");
		click(button("生　成", 0));
		assertEquals(0, csv("買い物").length());
		assertEquals("買い物\n[編集]", text(row(0), R.id.tvKoumoku));
		// Two backs: edit screen to view screen, then view screen to file list.
		tap(0, R.id.btnRet);
		tap(0, R.id.btnRet);
		// The new file now has a row in the list.
		assertTrue(fileRow("買い物.csv") != null);

		// 同じ名前では作らない（元のファイルはそのまま、一覧にも一つ）
		tap(0, R.id.btnFileMake);
		views(EditText.class).get(0).setText("元素記号早見リスト");
		click(button("生　成", 0));
		assertEquals("ファイル生成に失敗しました。\n同じ名前のファイルがあります。", ShadowToast.getTextOfLatestToast());
		assertEquals(118, lines("元素記号早見リスト").size());
		click(button("戻　る", 0));
		// Header, seed and the new file: the duplicate attempt added no row.
		assertEquals(3, rows());
	}

	/** ジョブ4: ファイル名をタップすると閲覧画面。壊れた行があれば読み込み失敗を告げ、一覧のまま */
	@Test
	public void openingAListShowsItsItemsAndMalformedFileStaysOnFileList() throws Exception {
		open("果物", "0,りんご,赤い,", "1,みかん,,");
		View header = row(0);
		assertEquals("果物\n[閲覧]", text(header, R.id.TextView01));
		assertEquals("編集", text(header, R.id.btnEdt));
		assertEquals("戻る", text(header, R.id.btnRet));
		// Header plus one row per item.
		assertEquals(3, rows());
		assertEquals("りんご", text(row(1), R.id.TextView01));
		assertFalse(((CheckBox) row(1).findViewById(R.id.checkbox)).isChecked());
		// A first field of 1 loads as checked.
		assertTrue(((CheckBox) row(2).findViewById(R.id.checkbox)).isChecked());

		click(header.findViewById(R.id.btnRet));
		assertEquals("《CSVファイル一覧》", text(row(0), R.id.tvFileName));

		// The second line has no comma, which must make loading fail.
		Files.write(csv("壊れ").toPath(), "0,a,b,\nカンマなし\n".getBytes(UTF_8));
		launch();
		View fileList = screen();
		click(fileRow("壊れ.csv").findViewById(R.id.tvFileName));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ファイル読み込みに失敗しました。"));
		assertSame(fileList, screen());
	}

	/** ジョブ5: チェックボックスの変化がファイルに書かれる（内容の空の項目はそのまま） */
	@Test
	public void checkingAnItemSavesItToTheFile() throws Exception {
		open("持ち物", "0,傘,折りたたみ,", "0,鍵,,");
		// Each toggle rewrites the whole file, and an empty content field stays as the trailing
		// ",,".
		tap(1, R.id.checkbox);
		assertEquals(Arrays.asList("1,傘,折りたたみ,", "0,鍵,,"), lines("持ち物"));
		tap(1, R.id.checkbox);
		assertEquals(Arrays.asList("0,傘,折りたたみ,", "0,鍵,,"), lines("持ち物"));

		// 名前に .csv を含むリストも、そのファイルに書く
		open("記録.csv", "0,a,b,");
		tap(1, R.id.checkbox);
		// The list opened as "記録.csv" is written back to "記録.csv.csv", the file it was read from.
		assertEquals(Arrays.asList("1,a,b,"), lines("記録.csv"));
	}

	/** ジョブ6: 項目をタップすると内容画面（チェック済みなら名前は赤）。内容が空なら何も開かない */
	@Test
	public void tappingAnItemShowsItsContent() throws Exception {
		open("単語", "0,犬,dog,", "1,猫,cat,", "0,鳥,,");
		tap(1, R.id.TextView01);
		// Indexes 1 and 4 are the name and content views in tree order on the content screen.
		List<TextView> tvs = views(TextView.class);
		assertEquals("犬", tvs.get(1).getText().toString());
		assertEquals(Color.BLACK, tvs.get(1).getCurrentTextColor());
		assertEquals("dog", tvs.get(4).getText().toString());
		click(button("戻　る", 0));

		tap(2, R.id.TextView01);
		assertEquals("猫", views(TextView.class).get(1).getText().toString());
		// A checked item's name is red, an unchecked one black.
		assertEquals(Color.RED, views(TextView.class).get(1).getCurrentTextColor());
		click(button("戻　る", 0));
		assertEquals("単語\n[閲覧]", text(row(0), R.id.TextView01));

		View view = screen();
		tap(3, R.id.TextView01);
		// The third item has empty content, so tapping it keeps the view screen.
		assertSame(view, screen());
	}

	/** ジョブ7: 編集で項目編集画面（追加・戻る、各項目に ↑ ↓ 削除）、戻るで閲覧画面 */
	@Test
	public void editScreenShowsItemsWithMoveAndDeleteButtons() throws Exception {
		open("予定", "0,朝,,", "0,夜,,");
		tap(0, R.id.btnEdt);
		View header = row(0);
		assertEquals("予定\n[編集]", text(header, R.id.tvKoumoku));
		assertEquals("追加", text(header, R.id.btnAdd));
		assertEquals("戻る", text(header, R.id.btnRet));
		assertEquals(3, rows());
		View item = row(2);
		assertEquals("  夜", text(item, R.id.tvKoumoku));
		assertEquals("↑", text(item, R.id.btnUp));
		assertEquals("↓", text(item, R.id.btnDwn));
		assertEquals("削除", text(item, R.id.btnDel));
		// 320dp の画面でもボタンの横に項目名の幅が残る
		assertTrue(list().getChildAt(2).findViewById(R.id.tvKoumoku).getWidth() > 0);
		tap(0, R.id.btnRet);
		assertEquals("予定\n[閲覧]", text(row(0), R.id.TextView01));
	}

	/** ジョブ8: 追加して保存。名前が空なら告げて書かず、半角カンマなら書き込み失敗。消去と改行キー */
	@Test
	public void addingItemsAppendsThemAndRejectsEmptyNameAndComma() throws Exception {
		launch(); // 二度目の起動（初回起動の間は書き込み失敗の文言が違う）
		// No lines, so the list starts empty and the two saves append in order.
		open("買い物");
		tap(0, R.id.btnEdt);
		tap(0, R.id.btnAdd);
		save("牛乳", "1本");
		tap(0, R.id.btnAdd);
		save("卵", "");
		assertEquals(Arrays.asList("0,牛乳,1本,", "0,卵,,"), lines("買い物"));
		assertEquals("  卵", text(row(2), R.id.tvKoumoku));

		tap(0, R.id.btnAdd);
		// After the empty-name rejection the add screen stays open, so the following lines reuse
		// its fields.
		save("", "中身だけ");
		assertEquals("項目名が入力されていません", ShadowToast.getTextOfLatestToast());
		assertEquals(2, lines("買い物").size());

		List<EditText> fields = views(EditText.class);
		fields.get(0).setText("パン");
		fields.get(1).setText("食パン");
		click(button("消去", 0));
		click(button("消去", 1));
		assertEquals("", fields.get(0).getText().toString());
		assertEquals("", fields.get(1).getText().toString());
		fields.get(1).setText("一行");
		fields.get(1).setSelection(2);
		// Enter is consumed and inserts no newline, leaving "一行" as it was.
		assertTrue(fields.get(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertEquals("一行", fields.get(1).getText().toString());

		save("米,麦", "");
		// A half-width comma would break the CSV fields, so the save is refused and the file keeps
		// its two lines.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ファイル書き込みに失敗しました。(半角カンマ(,)"));
		assertEquals(Arrays.asList("0,牛乳,1本,", "0,卵,,"), lines("買い物"));

		// 書けなかった項目は残らず、次の保存は書かれる。貼り付けなどの改行は入れない
		tap(0, R.id.btnAdd);
		// Line breaks are stripped: "パ\nン" becomes "パン" and "食パン\r\n6枚" becomes "食パン6枚".
		save("パ\nン", "食パン\r\n6枚");
		assertEquals(Arrays.asList("0,牛乳,1本,", "0,卵,,", "0,パン,食パン6枚,"), lines("買い物"));
	}

	/** ジョブ9: 編集画面で名前をタップし、名前と内容を変えて保存 */
	@Test
	public void changingAnItemRewritesItInTheFile() throws Exception {
		open("連絡", "0,田中,内線1,", "1,佐藤,内線2,");
		tap(0, R.id.btnEdt);
		// Row 2 is the second item, whose name fills the first field.
		tap(2, R.id.tvKoumoku);
		assertEquals("佐藤", views(EditText.class).get(0).getText().toString());
		save("鈴木", "内線3");
		// The checked state 1 survives the rename.
		assertEquals(Arrays.asList("0,田中,内線1,", "1,鈴木,内線3,"), lines("連絡"));
		assertEquals("  鈴木", text(row(2), R.id.tvKoumoku));

		// カンマで書けなければ元の名前に戻り、後の書き込みも通る
		tap(2, R.id.tvKoumoku);
		save("鈴,木", "");
		// This move rewrites the file, which shows that the failed comma edit left the earlier
		// name in memory.
		tap(2, R.id.btnUp);
		assertEquals(Arrays.asList("1,鈴木,内線3,", "0,田中,内線1,"), lines("連絡"));
	}

	/** ジョブ10: ↑ ↓ で隣と入れ替わる。先頭の ↑ と末尾の ↓ は何もしない */
	@Test
	public void movingAnItemSwapsNeighboursButNotPastTheEnds() throws Exception {
		open("順番", "0,一,,", "0,二,,", "0,三,,");
		tap(0, R.id.btnEdt);
		// ↑ on row 2 swaps the first two items; ↓ on row 1 then swaps them back.
		tap(2, R.id.btnUp);
		assertEquals(Arrays.asList("0,二,,", "0,一,,", "0,三,,"), lines("順番"));
		tap(1, R.id.btnDwn);
		assertEquals(Arrays.asList("0,一,,", "0,二,,", "0,三,,"), lines("順番"));
		assertEquals("  二", text(row(2), R.id.tvKoumoku));

		tap(1, R.id.btnUp);
		// Row 1 is the first item and row 3 the last, so neither press may change the order.
		tap(3, R.id.btnDwn);
		assertEquals(Arrays.asList("0,一,,", "0,二,,", "0,三,,"), lines("順番"));
		assertEquals("  一", text(row(1), R.id.tvKoumoku));
		assertEquals("  三", text(row(3), R.id.tvKoumoku));
	}

	/** ジョブ11: 削除 → キャンセルで残り、削除 → OK で画面とファイルから消える */
	@Test
	public void deletingAnItemAsksFirst() throws Exception {
		open("宿題", "0,国語,,", "0,算数,,");
		tap(0, R.id.btnEdt);
		tap(1, R.id.btnDel);
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Header plus both items after cancelling.
		assertEquals(3, rows());
		assertEquals(2, lines("宿題").size());

		tap(1, R.id.btnDel);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("0,算数,,"), lines("宿題"));
		// Header plus the one item left.
		assertEquals(2, rows());
		assertEquals("  算数", text(row(1), R.id.tvKoumoku));
	}

	/** ジョブ12: ファイル行の削除 → キャンセルで残り、OK でファイルと行が消える */
	@Test
	public void deletingAListFileAsksFirst() throws Exception {
		open("古い");
		// Back from the empty list's view screen to the file list.
		tap(0, R.id.btnRet);
		click(fileRow("古い.csv").findViewById(R.id.btnFileDel));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(csv("古い").exists());
		// Header, the seed file and this file.
		assertEquals(3, rows());

		click(fileRow("古い.csv").findViewById(R.id.btnFileDel));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(csv("古い").exists());
		assertNull(fileRow("古い.csv"));
		assertTrue(fileRow("元素記号早見リスト.csv") != null);
	}

	/** ジョブ13: メニューのプライバシーポリシーとホームページは layout main の WebView に読み込む */
	@Test
	public void menuItemsLoadTheWebPages() {
		launch();
		Menu menu = shadowOf(acty).getOptionsMenu();
		assertEquals("プライバシーポリシー", menu.getItem(0).getTitle().toString());
		assertEquals("SampleSoft Home Page", menu.getItem(1).getTitle().toString());

		assertTrue(shadowOf(acty).clickMenuItem(menu.getItem(0).getItemId()));
		// The menu action swaps in layout main, so the WebView is looked up again after each
		// click.
		WebView web = (WebView) acty.findViewById(R.id.webview);
		assertEquals("https://apli.samplesoft.example/android_appli/ex/privacy_policy.html", shadowOf(web).getLastLoadedUrl());

		assertTrue(shadowOf(acty).clickMenuItem(menu.getItem(1).getItemId()));
		web = (WebView) acty.findViewById(R.id.webview);
		assertEquals("https://apli.samplesoft.example/home/", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	/** ジョブ14: ストレージ権限（要求 1000）を拒否されたら終了、許可なら続ける */
	@Test
	public void refusedStoragePermissionFinishes() {
		String[] perms = { "android.permission.WRITE_EXTERNAL_STORAGE" };
		// Request code 1000 with a grant lets the activity continue; the same code with a denial
		// calls finish.
		launch().onRequestPermissionsResult(1000, perms, new int[] { PackageManager.PERMISSION_GRANTED });
		assertFalse(acty.isFinishing());
		acty.onRequestPermissionsResult(1000, perms, new int[] { PackageManager.PERMISSION_DENIED });
		assertTrue(acty.isFinishing());
	}

	/** 一覧を送って戻しても、使い回された行は自分のボタンを持ち、見出しは何も開かない */
	@Test
	public void scrolledListsKeepRowButtonsAndHeadersOpenNothing() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "AnyList");
		dir.mkdirs();
		// 26 extra files make the file list taller than the screen, so scrolling recycles rows.
		for (int i = 1; i <= 26; i++) {
			Files.write(new File(dir, "list" + i + ".csv").toPath(), "0,a,b,\n".getBytes(UTF_8));
		}
		// visible() attaches the window so rows are laid out and isShown can be true.
		acty = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		assertFileRowsKeepTheirButtons(scroll(60));
		assertHeaderOpensNothing(R.id.tvFileName);
		assertFileRowsKeepTheirButtons(list());

		// The same recycling checks are repeated on the view screen and then on the edit screen of
		// the seed list.
		click(fileRow("元素記号早見リスト.csv").findViewById(R.id.tvFileName));
		scroll(60);
		assertHeaderOpensNothing(R.id.TextView01);
		tap(0, R.id.btnEdt);
		scroll(60);
		assertHeaderOpensNothing(R.id.tvKoumoku);
	}
}
