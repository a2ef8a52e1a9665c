/*
 * Handles a tap on an ambient item's badge. An unlocked (visible) item has its volume bar reset
 * and its playback toggled. A locked item starts a preview, then a dialog offers a rewarded ad to
 * add it. Every dialog answer releases the preview player. Only a positive answer with the ad
 * ready records the item as the controller's currentItem, shows the ad and pauses the activity's
 * main player.
 */
package app.playback;

import android.content.DialogInterface;
import android.os.RemoteException;
import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

import app.ads.AdManager;
import app.dialog.SilentConfirmDialog;
import app.model.SoundItem;
import app.util.AppUtils;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import d.b.b.b.e.a.fh;
import d.b.b.b.e.a.th;

public class ItemClickListener implements View.OnClickListener {
	public final BirdSoundController controller;
	public final SoundItem item;
	public ItemClickListener(BirdSoundController controller, SoundItem item) {
		this.controller = controller;
		this.item = item;		
	}
	
	@Override
	public void onClick(View v) {
		if (item.visible) {	
			// When the value changes, setProgress fires the item's seek-bar listener, which sets
			// both players to 1.5 before the toggle.
			item.seekBar.setProgress(150);
			controller.toggleItem(item);
		}
		else {		
			controller.playItem(item);
			
			new SilentConfirmDialog() {
				
				@Override
				public void onPositive(DialogInterface dialog, int id) {
					// Checks whether the rewarded ad has finished loading
					boolean loaded = false;
					// The ad is read through the instance field here, and through the static
					// AdManager.adService further down.
					RewardedVideoAd rewardedAd = controller.adManager.adService;
					if (rewardedAd != null) {
						th ad = (th) rewardedAd;
						synchronized (ad.b) {
							fh delegate = ad.a;
							if (delegate != null) {
								try {
									loaded = delegate.E0();
								} catch (RemoteException e) {
									d.b.b.b.a.z.a.E2("#007 Could not call remote method.", e);
								}
							}
						}
					}

					// With no ad ready, the preview is dropped, the ad service is bound again and
					// a message is shown. The item stays locked.
					if (!loaded) {
						item.sound.release();
						
						controller.adManager.bindAdService();
						
						controller.updateItemView(item, false);
						
						AppUtils.showSnackbar(controller.activity.findViewById(android.R.id.content), 
								AppUtils.getString(controller.activity,"nao_carregou_video_ads"));

						return;
					}
					
					// The preview player is released before the ad plays, and the item is shown as
					// not playing.
					item.sound.release();
					
					controller.updateItemView(item, false);
					
					controller.currentItem = item;
					
					// Shows the rewarded ad
					th shownAd = (th) AdManager.adService;
					synchronized (shownAd.b) {
						fh shownDelegate = shownAd.a;
						if (shownDelegate != null) {
							try {
								shownDelegate.w();
							} catch (RemoteException e) {
								d.b.b.b.a.z.a.E2("#007 Could not call remote method.", e);
							}
						}
					}
					((PlayActivity)controller.activity).soundPlayer.player.pause();
				}
				
				@Override
				public void onNegative(DialogInterface dialog, int id) {
					// Declining drops the preview and leaves the item locked and unhighlighted.
					item.sound.release();
					item.playing = false;
					controller.updateItemView(item, false);
				}
				
				@Override
				public void onCancelled() {
					// Cancelling stops the preview as the negative button does.
					item.sound.release();					
					item.playing = false;
					controller.updateItemView(item, false);
				}
			}.show(
					AppUtils.getString(controller.activity, "adicionar_som"), 
				    AppUtils.getString(controller.activity,"mensagem_video_premiado_item_adicional"),
					controller.activity);						  	
		}
		
	}
}
