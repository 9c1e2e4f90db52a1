/*
 * Data-binding mapper that turns a layout resource id and an inflated root view into the binding
 * object for that layout. A static table maps each R.layout id to a small internal code from 1 to
 * 32, and getDataBinder switches on that code after checking the root view's "layout/<name>_0"
 * tag. getLayoutId does the reverse, reading the layout name out of a tag and finding its field by
 * reflection. Layouts missing from the table give null or 0. collectDependencies adds the
 * base-adapters mapper from the binding library.
 */
package freefire.anhnen;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import freefire.anhnen.binding.ActivityChoosenImageListBinding;
import freefire.anhnen.binding.ActivityDetailImageBinding;
import freefire.anhnen.binding.DetailPreBinding;
import freefire.anhnen.binding.HelpBinding;
import freefire.anhnen.binding.MainBinding;
import freefire.anhnen.binding.PhotoListBinding;
import freefire.anhnen.binding.NetworkErrorBindingImpl;
import freefire.anhnen.binding.ProBindingImpl;
import freefire.anhnen.binding.VideoBindingImpl;
import freefire.anhnen.binding.SplashBindingImpl;
import freefire.anhnen.binding.PurchaseBindingImpl;
import freefire.anhnen.binding.DetailBindingImpl;
import freefire.anhnen.binding.ProImageBindingImpl;
import freefire.anhnen.binding.DialogDownloadProBinding;
import freefire.anhnen.binding.DialogLanguageBinding;
import freefire.anhnen.binding.DialogLimitDownloadBinding;
import freefire.anhnen.binding.DialogOwnProvBinding;
import freefire.anhnen.binding.DialogSayUseWallBinding;
import freefire.anhnen.binding.DialogSuggestUseBinding;
import freefire.anhnen.binding.DialogThanksAuthorBinding;
import freefire.anhnen.binding.DialogUpdateVerBinding;
import freefire.anhnen.binding.EmptyViewBinding;
import freefire.anhnen.binding.FragLoadVideoErrorBinding;
import freefire.anhnen.binding.FragmentMainPhotoBinding;
import freefire.anhnen.binding.FragmentMainSceneBinding;
import freefire.anhnen.binding.FragmentMainSettingBinding;
import freefire.anhnen.binding.ImageChoosenItemBindingImpl;
import freefire.anhnen.binding.PhotoDetailItemBindingImpl;
import freefire.anhnen.binding.PhotoItemBindingImpl;
import freefire.anhnen.binding.SceneItemBindingImpl;
import freefire.anhnen.binding.ScenePlayerItemBindingImpl;
import freefire.anhnen.binding.WallItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class  WallpaperDataBinderMapper extends DataBinderMapper {

  /**
   * Internal codes run from 1 to 32, one per binding layout. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 in getDataBinder and getLayoutId means
   * the layout is not handled here. Adding a layout needs a new unique code, a put in the static
   * block and a case in the switch.
   */
  private static final int LAYOUT_ACTIVITYCHOOSENIMAGELIST = 1;

  private static final int LAYOUT_ACTIVITYDETAILIMAGE = 2;

  private static final int LAYOUT_ACTIVITYDETAILPRE = 3;

  private static final int LAYOUT_ACTIVITYHELP = 4;

  private static final int LAYOUT_ACTIVITYHOME = 5;

  private static final int LAYOUT_ACTIVITYLISTWALL = 6;

  private static final int LAYOUT_ACTIVITYNETERROR = 7;

  private static final int LAYOUT_ACTIVITYPURTEST = 8;

  private static final int LAYOUT_ACTIVITYSCENEPLAYER = 9;

  private static final int LAYOUT_ACTIVITYSPLASH = 10;

  private static final int LAYOUT_ACTIVITYTESTLOADING = 11;

  private static final int LAYOUT_DETAILLOADIMAGEERROR = 12;

  private static final int LAYOUT_DETAILSEEINGVIP = 13;

  private static final int LAYOUT_DIALOGDOWNLOADPRO = 14;

  private static final int LAYOUT_DIALOGLANGUAGE = 15;

  private static final int LAYOUT_DIALOGLIMITDOWNLOAD = 16;

  private static final int LAYOUT_DIALOGOWNPROV = 17;

  private static final int LAYOUT_DIALOGSAYUSEWALL = 18;

  private static final int LAYOUT_DIALOGSUGGESTUSE = 19;

  private static final int LAYOUT_DIALOGTHANKSAUTHOR = 20;

  private static final int LAYOUT_DIALOGUPDATEVER = 21;

  private static final int LAYOUT_EMPTYVIEW = 22;

  private static final int LAYOUT_FRAGLOADVIDEOERROR = 23;

  private static final int LAYOUT_FRAGMENTMAINPHOTO = 24;

  private static final int LAYOUT_FRAGMENTMAINSCENE = 25;

  private static final int LAYOUT_FRAGMENTMAINSETTING = 26;

  private static final int LAYOUT_IMAGECHOOSENITEM = 27;

  private static final int LAYOUT_PHOTODETAILITEM = 28;

  private static final int LAYOUT_PHOTOITEM = 29;

  private static final int LAYOUT_SCENEITEM = 30;

  private static final int LAYOUT_SCENEPLAYERITEM = 31;

  /**
   * 32 is the highest code and equals the capacity given to the table below, so a new layout would
   * take 33.
   */
  private static final int LAYOUT_WALLITEM = 32;

  /**
   * Keyed by R.layout resource id, with the internal codes above as values. The initial capacity
   * of 32 matches the 32 puts in the static block. The table is filled once during class
   * initialization and afterwards only read.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each put pairs one layout with its code. If a layout id were put twice, only the last code
    // would stay. A layout left out here is treated as unknown by both lookups, even if the switch
    // has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choosen_image_list, LAYOUT_ACTIVITYCHOOSENIMAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_image, LAYOUT_ACTIVITYDETAILIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_pre, LAYOUT_ACTIVITYDETAILPRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list_wall, LAYOUT_ACTIVITYLISTWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_error, LAYOUT_ACTIVITYNETERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pur_test, LAYOUT_ACTIVITYPURTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_player, LAYOUT_ACTIVITYSCENEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_loading, LAYOUT_ACTIVITYTESTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_load_image_error, LAYOUT_DETAILLOADIMAGEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_seeing_vip, LAYOUT_DETAILSEEINGVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_pro, LAYOUT_DIALOGDOWNLOADPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_language, LAYOUT_DIALOGLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_limit_download, LAYOUT_DIALOGLIMITDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_own_prov, LAYOUT_DIALOGOWNPROV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_say_use_wall, LAYOUT_DIALOGSAYUSEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_suggest_use, LAYOUT_DIALOGSUGGESTUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_thanks_author, LAYOUT_DIALOGTHANKSAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update_ver, LAYOUT_DIALOGUPDATEVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_view, LAYOUT_EMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_load_video_error, LAYOUT_FRAGLOADVIDEOERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_photo, LAYOUT_FRAGMENTMAINPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_scene, LAYOUT_FRAGMENTMAINSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_setting, LAYOUT_FRAGMENTMAINSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_choosen_item, LAYOUT_IMAGECHOOSENITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_detail_item, LAYOUT_PHOTODETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_item, LAYOUT_PHOTOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_item, LAYOUT_SCENEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_player_item, LAYOUT_SCENEPLAYERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wall_item, LAYOUT_WALLITEM);
  }

  /**
   * Lookup runs in three steps: the layoutId is turned into an internal code through the table,
   * the root view's tag must then equal "layout/<name>_0" for that layout, and only then is the
   * binding class built with the component and the view. For example, R.layout.photo_item gives
   * code 29, and a root tagged "layout/photo_item_0" yields a new PhotoItemBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId missing from the table gives 0, which skips the whole block and ends in return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts in the table, so views of other layouts do not need one.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag fails with RuntimeException instead of falling
      // through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with the constant string first, so a tag that is not a String fails the
      // match instead of throwing. A mismatch throws IllegalArgumentException naming the layout
      // and the tag received. Binding class names do not always follow the layout name, so keep
      // each pairing as written.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHOOSENIMAGELIST: {
          if ("layout/activity_choosen_image_list_0".equals(tag)) {
            return new ActivityChoosenImageListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choosen_image_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILIMAGE: {
          if ("layout/activity_detail_image_0".equals(tag)) {
            return new ActivityDetailImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILPRE: {
          if ("layout/activity_detail_pre_0".equals(tag)) {
            return new DetailPreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_pre is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new HelpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        // activity_home is bound by MainBinding, not by a class named after the layout.
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLISTWALL: {
          if ("layout/activity_list_wall_0".equals(tag)) {
            return new PhotoListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_list_wall is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETERROR: {
          if ("layout/activity_net_error_0".equals(tag)) {
            return new NetworkErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_net_error is invalid. Received: " + tag);
        }
        // activity_pur_test maps to ProBindingImpl, while activity_test_loading further down maps
        // to PurchaseBindingImpl.
        case  LAYOUT_ACTIVITYPURTEST: {
          if ("layout/activity_pur_test_0".equals(tag)) {
            return new ProBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pur_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCENEPLAYER: {
          if ("layout/activity_scene_player_0".equals(tag)) {
            return new VideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scene_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new SplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTLOADING: {
          if ("layout/activity_test_loading_0".equals(tag)) {
            return new PurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_loading is invalid. Received: " + tag);
        }
        // detail_load_image_error is bound by DetailBindingImpl, and detail_seeing_vip by
        // ProImageBindingImpl.
        case  LAYOUT_DETAILLOADIMAGEERROR: {
          if ("layout/detail_load_image_error_0".equals(tag)) {
            return new DetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_load_image_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSEEINGVIP: {
          if ("layout/detail_seeing_vip_0".equals(tag)) {
            return new ProImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_seeing_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADPRO: {
          if ("layout/dialog_download_pro_0".equals(tag)) {
            return new DialogDownloadProBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLANGUAGE: {
          if ("layout/dialog_language_0".equals(tag)) {
            return new DialogLanguageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_language is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLIMITDOWNLOAD: {
          if ("layout/dialog_limit_download_0".equals(tag)) {
            return new DialogLimitDownloadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_limit_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOWNPROV: {
          if ("layout/dialog_own_prov_0".equals(tag)) {
            return new DialogOwnProvBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_own_prov is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAYUSEWALL: {
          if ("layout/dialog_say_use_wall_0".equals(tag)) {
            return new DialogSayUseWallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_say_use_wall is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUGGESTUSE: {
          if ("layout/dialog_suggest_use_0".equals(tag)) {
            return new DialogSuggestUseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_suggest_use is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTHANKSAUTHOR: {
          if ("layout/dialog_thanks_author_0".equals(tag)) {
            return new DialogThanksAuthorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_thanks_author is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEVER: {
          if ("layout/dialog_update_ver_0".equals(tag)) {
            return new DialogUpdateVerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_ver is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYVIEW: {
          if ("layout/empty_view_0".equals(tag)) {
            return new EmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGLOADVIDEOERROR: {
          if ("layout/frag_load_video_error_0".equals(tag)) {
            return new FragLoadVideoErrorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_load_video_error is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINPHOTO: {
          if ("layout/fragment_main_photo_0".equals(tag)) {
            return new FragmentMainPhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINSCENE: {
          if ("layout/fragment_main_scene_0".equals(tag)) {
            return new FragmentMainSceneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_scene is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINSETTING: {
          if ("layout/fragment_main_setting_0".equals(tag)) {
            return new FragmentMainSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGECHOOSENITEM: {
          if ("layout/image_choosen_item_0".equals(tag)) {
            return new ImageChoosenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_choosen_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTODETAILITEM: {
          if ("layout/photo_detail_item_0".equals(tag)) {
            return new PhotoDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOITEM: {
          if ("layout/photo_item_0".equals(tag)) {
            return new PhotoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENEITEM: {
          if ("layout/scene_item_0".equals(tag)) {
            return new SceneItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENEPLAYERITEM: {
          if ("layout/scene_player_item_0".equals(tag)) {
            return new ScenePlayerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_player_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLITEM: {
          if ("layout/wall_item_0".equals(tag)) {
            return new WallItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wall_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the code is 0, that is, when the layout is not in the table, because every
    // case either returns or throws. A code with a table entry but no case would also end here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below never indexes past
    // the end.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for layouts in the table. A null tag throws
      // just as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw returns null, including a known layout with a tag present,
    // because no case here builds a binding from several root views.
    return null;
  }

  /**
   * Turns a binding tag back into an R.layout id by reflection on the field whose name lies
   * between the 7-character "layout/" prefix and the 2-character "_0" suffix. For
   * "layout/wall_item_0" (length 18), substring(7, 16) gives "wall_item", and R.layout.wall_item
   * has table code 32, which is above 0, so that id is returned.
   */
  @Override
  public int getLayoutId(String tag) {
    // A tag reads "layout/<layout name>_0". Only the layouts of this mapper are answered.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // A tag that passes both checks has at least 9 characters ("layout/_0"), so substring(7,
      // length - 2) never has its end before its start. getInt(null) reads the static field.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field that exists in R.layout but has no entry in the table gives 0 from
      // SparseIntArray.get, so 0 is returned rather than an id this mapper cannot bind.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException for an unknown name, including the empty name taken from "layout/_0",
      // and IllegalAccessException both end as 0.
      return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // There is no BR class in this app; the library's mapper answers for id 0 ("_all").
    return null;
  }

  /**
   * Builds a new one-element list on each call, holding a new DataBinderMapperImpl from the base
   * adapters library; the capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }
}
