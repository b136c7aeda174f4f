/*
 * Empty class with no members; VoicePlayer names android.media.SoundPool by its full name instead.
 */
package com.pridero.math.course.Utiles;

public class SoundPool {
}
