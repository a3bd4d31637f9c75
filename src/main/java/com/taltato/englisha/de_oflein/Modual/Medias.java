/*
 * Plain holder for one phrase: two texts and the id used in audio resource names.
 */
package com.taltato.englisha.de_oflein.Modual;

public class Medias {
    public String Arabic;
    public String English;
    public int id;
}
