/*
 * Runs a nine-rider, multi-stage side-scrolling race game on one MIDP Canvas, and every screen is
 * a numbered fase branch inside paint. A separate thread calls run, which repaints in a loop until
 * salir is 1, and paint holds frames at least 32 ms apart by busy-waiting at its end. keyPressed
 * and keyReleased only set pending and held key flags; paint copies the pending ones into
 * one-frame flags at its start, the current fase reads them, and paint clears the ones it used at
 * its end. The race fase moves riders by world position, resolves collisions and damage, and then
 * hands off in order to the stage ranking, general ranking, prize shop and final screens, each
 * doing its one-time work once through the calcular_clasis counter. The constructor loads images,
 * the music and a saved record; menu, options, language, help, credits, high score and code
 * screens share the same public fields.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Runnable so a thread can drive the frame loop in run; state is shared between the key callbacks
 * and paint through plain fields.
 */
public class SSCanvas extends Canvas implements Runnable
{
   //Variables del sistema

   static karkiller midlet;

   /**
    * Selects which branch of paint runs: 1 race, 2 stage result, 3 general result, 4 prizes and
    * shop, 5 season end, 57 loading, 58 welcome, 59 menu, 60 help, 62 continue or new game, 63
    * rider choice, 70 options, 71 sound, 80 language list, 81 text load, 90 credits, 101 high
    * scores, 110 code entry. A branch that switches to a fase tested further down lets that branch
    * run in the same paint, as 57 to 58 and 80 to 81 do.
    */
   public int fase = 57;  //Fase (pantalla) actual
   /**
    * Screen active before the last switch; the sound screen and the text loader return to options
    * (70) only when this holds 70, and go to the menu otherwise.
    */
   public int fase_vieja = 57;
   /**
    * Frames left before a confirm press is accepted again; most switches set it to 5 and paint
    * lowers it once per frame. Without it, a press landing in the next few frames could also
    * confirm something on the screen just opened.
    */
   public int tiempo_interfase = 0;

   /**
    * Set to 1 only by the menu's last item; run then leaves its loop and asks the midlet to exit.
    */
   public int salir = 0;
      public int nivel = 1;

   /**
    * One-frame flags: set at the start of paint from the pending flags below and cleared at its
    * end, so each press is acted on by one frame.
    */
   public int left = 0;  //Teclas pulsadas en el instante actual
   public int right = 0;
   public int up = 0;
   public int down = 0;
   public int tecla5 = 0;
   public int codigotecla = 0;

   /**
    * Held flags: keyPressed sets one and clears its opposite, keyReleased clears it; the race
    * reads these for continuous steering and speed changes.
    */
   public int left2 = 0;  //Teclas mantenidas pulsadas
   public int right2 = 0;
   public int up2 = 0;
   public int down2 = 0;

   /**
    * Pending flags written by keyPressed; they stay set until a paint has copied them, so a press
    * arriving between two frames still reaches the game.
    */
   public int left0 = 0;  //Pulsaciones pendientes de procesar en el paint
   public int right0 = 0;
   public int up0 = 0;
   public int down0 = 0;
   public int tecla50 = 0;
   public int codigotecla0 = 0;

   public int borra1 = 0;
   /**
    * Scratch value reused with unrelated meanings: random start index in the constructor, saved
    * rayas.x while tiling the road lines, marker 28 for "no rival intact", bubble row index, the
    * player's general place on the high score screen and the code mismatch flag.
    */
   public int temp = 0;
   public int temp2 = 0;

   /**
    * Raw code of the last press and its game action, both read by the soft key mapping in
    * keyPressed.
    */
   public int keyCode2 = 0;
   public int action = 0;

   /**
    * Language index: 0 means none chosen yet, so the welcome screen goes to the language list; 1
    * to 34 follow the list order in fase 80 and the file order in fase 81.
    */
   public int idioma = 0;
   /**
    * 1 while music is switched on; paint restarts the song only then.
    */
   public int sonidoon = 0;

   /**
    * Pulses between 150 and 255 in steps of 10, one step per frame at the end of paint, and tints
    * the blinking cursors and selected items. Screens subtract up to 100 from it, which stays at
    * 50 or more and so inside the 0..255 colour range.
    */
   public short variable_color = 255;  //Para el parpadeo de color de los menus
   /**
    * 1 while variable_color rises, 2 while it falls.
    */
   public short direccion_variable_color = 1;

   /**
    * Player speed in the previous race frame; a rise in scroll forces the player's pedal image to
    * flip on the next frame.
    */
   public int scrollviejo;

   /**
    * Player speed in world units per race frame, which also moves the ground, road lines and
    * clouds. Held right raises it by 1 per frame up to velocidad_maxima and held left lowers it to
    * 0.
    */
   public int scroll = 7;  //Velocidad del jugador

   /**
    * Ground image, drawn twice 540 px apart so it tiles while scrolling.
    */
   public Sprite fondo = new Sprite(1);
   public Sprite rayas = new Sprite(1);
   public Sprite barra_velocidad = new Sprite(1);
   public Sprite barra_energia = new Sprite(1);
   public Sprite meta = new Sprite(1);
   public Sprite metavolante = new Sprite(1);
   /**
    * Holds the logo during loading and is given the menu image when the loading screen ends.
    */
   public Sprit menu = new Sprit(1);
   public Sprite nube1 = new Sprite(1);
   public Sprite nube2 = new Sprite(1);
   public Sprit menu_oscuro = new Sprit(1);

   /**
    * Rider count; the arrays below have one extra slot so riders are indexed 1..9, with 1 the
    * player and 2..9 the rivals, and slot 0 left empty.
    */
   public int ciclistas_totales = 9;
   public Sprite [] ciclistas = new Sprite [ciclistas_totales+1];  //Array con la galeria karkillera de las estrellas
   public Sprite [] indicador_pos = new Sprite [ciclistas_totales+1];

   /**
    * Energy spent this stage: grows by scroll/2 per race frame and is held at peta, where speed
    * starts dropping. Example: at scroll 10 it gains 5 per frame and reaches the default cap of
    * 2000 after 400 frames.
    */
   public int energia_gastada = 0;
   /**
    * Energy cap, also restored from the saved record; the red mark on the energy bar is drawn at
    * peta/50 - 1.
    */
   public int peta = 2000;

   //Limites verticales de la carretera (para las colisiones entre ciclistas)
   public int limite_inferior = getHeight()-12;
   /**
    * Field initialisers read the height before the constructor switches to full screen, so fase 57
    * recomputes both road limits from the height read on that screen.
    */
   public int limite_superior = getHeight()-60;

   /**
    * Stage length in world units; reiniciar sets 15000 for stages 1, 4, 7 ... 19 and 30000 for all
    * others.
    */
   public int distancia_meta = 15000;

   //Variables para el ranking final de las etapas

   public int [] clasificacion_etapa = new int [ciclistas_totales+1];  //Clasificaciones de las etapas
   /**
    * With the array above, slot k holds the rider index in place k and that place's time; a 0
    * rider marks a place not filled yet.
    */
   public int [] tiempo_etapa = new int [ciclistas_totales+1];

   /**
    * Per rider, 1 once it has been given a place in this stage's ranking, so a rider that stays
    * past the line over many frames is placed once.
    */
   int [] mayorescogidos = new int[ciclistas_totales+1];

   /**
    * General ranking by place, filled in fase 3 by a selection sort on each rider's
    * tiempo_general; tiempo_general below holds the matching times.
    */
   public int [] clasificacion_general = new int [ciclistas_totales+1];  //Clasificaciones generales
   public int [] tiempo_general = new int [ciclistas_totales+1];

   /**
    * One-time step counter for the post-race screens: fase 2 ranks the stage when it is 0 and sets
    * 1, fase 3 builds the general ranking at 1 and sets 2, fase 4 pays prizes at 2 and sets 3.
    * Repeated paints of a screen therefore do its work once; reiniciar sets it back to 0 for the
    * next stage.
    */
   public int calcular_clasis = 0;  //Para ver si hay que calcular la clasificacion de la etapa o no
   /**
    * 0 until the first rider passes the line, then 1 and one more per race frame; finish times are
    * this count divided by 25. Example: a rider passing 100 frames after the winner gets 101/25 =
    * 4.
    */
   public int tiempo_desde_primero=0;  //Para saber el tiempo

   /**
    * etapa counts stages from 1; tipo_etapa picks the ground image 1..5 and wraps back to 1 after
    * 5.
    */
   public int etapa = 1,   //Contador de las etapas
              tipo_etapa = 1;  //Entre 1 y 5 (tipo de escenario)

   /**
    * Nation the player picked, 1..9; the rival slot with this index takes the default images and
    * stats that the player would have with nation 1.
    */
   public int ciclista_elegido = 1;

   /**
    * dinero_ganado is this stage's earnings, reset by reiniciar; dinero_total receives it in fase
    * 4 and pays for shop items.
    */
   public int dinero_total = 0,
              dinero_ganado = 0;

   /**
    * Cursor positions: most are y coordinates in pixels stepping by 20, while the menu and
    * language cursors are item indexes. The menu one starts at 40, above its 1..7 range, so the
    * first menu frame wraps it to item 1; the language one starts on entry 5.
    */
   public int posicion_indicador_menu = 40,
              posicion_indicador_elegir_player = 20,
              posicion_indicador_ayuda = 2,
              posicion_indicador_creditos = 0,
              posicion_indicador_continuar = 30,
              posicion_indicador_comprar = 100,
              posicion_indicador_idioma = 5,
              posicion_indicador_opciones = 30,
              posicion_indicador_sonido = 30;

   /*Para calcular y mostrar el numero de frames por segundo*/
   int cuantos_frames = 0;
   /**
    * cuantos_frames counts paints in the current second and cuantos_frames_viejo keeps the count
    * of the last full second.
    */
   int cuantos_frames_viejo = 0;
   long tiempo = 0;
   /**
    * Start of the current one-second frame count window.
    */
   long tiempoviejo = System.currentTimeMillis();
   /**
    * Time the last frame ended; paint busy-waits until 32 ms after it.
    */
   long tiempoviejo2 = System.currentTimeMillis();
   /**
    * Reference time for the loading screen's 5 s and the welcome screen's 7 s timeouts.
    */
   long tiempoviejo3 = System.currentTimeMillis();

   /**
    * u, v, w and x are the moving positions of the four welcome words; the alto and ancho values
    * are the large font's height and the words' widths, measured when fase 57 ends.
    */
   public int u,v,w,x,alto_fuente,ancho_fuente1,ancho_fuente2,ancho_fuente3,ancho_fuente4;  //Para la animacion de la pantalla de bienvenida (fase 58)

   //Para subir karkillerita la clasificacion

   public int metavolante_pasada = 0;

   /**
    * Scratch for the per-frame selection sort that orders drawing by y; 9999 is the start value
    * each pass compares against.
    */
   public int menor = 1;
   public int menory = 9999;

   public int[] menorescogidos = new int[ciclistas_totales+1];
   /**
    * Scratch minimum for the general ranking sort, reset to 999999 before each pass.
    */
   public int menortiempo = 999999;

   public int[] menores_general_cogidos = new int[ciclistas_totales+1];
   /**
    * Smallest accumulated general time, subtracted from every rider so the leader shows 0.
    */
   public int tiempo_lider = 999999;

   //A ver, aqui va lo de las fuentes

   Font fuente1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   Font fuente2 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
   /**
    * Large bold font; paint sets it at the start of every frame, so all screen text uses it.
    */
   Font fuente3 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

   //A ver si sabemos de que tama?o es la pantalla
   public int gw = getWidth();
   /**
    * Screen size; re-read after full screen mode is set in the constructor and again when the
    * loading screen ends.
    */
   public int gh = getHeight();

   /**
    * programa_iniciado is set on the first loading frame to start its timer; jugando is 1 once a
    * game has started, which makes the menu's first item offer the continue screen.
    */
   public byte programa_iniciado = 0,
               jugando = 0;
   public int memori = 0;
   public byte mostrar_memoria = 0;

   /**
    * High score table: slots 1..8 hold names and scores, slot 0 a placeholder that is not listed.
    * A score is the player's final general place, so a lower score ranks higher.
    */
   public String [] palabras = new String [9];
   public int [] puntos = new int [9];
   /**
    * Text typed on the high score or code screen; its last character is a cursor '_' whenever
    * mostrar_ is 1.
    */
   public String palabra;
   public String letra = "a";
   /**
    * Time of the last digit press, for the 1000 ms multi-tap window, and time of the last cursor
    * blink toggle.
    */
   public long tiempo_tecla = 0 , tiempo_parpadeo = 0;
   /**
    * Multi-tap count 1..9 on the same key; picks which of the key's nine characters is typed.
    */
   public short ltc = 1;
   /**
    * Code of the last digit key pressed, or 0 once the 1 s window has passed.
    */
   public int ultima_tecla = 0;
   /**
    * mostrar_ is 1 while palabra ends with the cursor, mostrar_2 is the blink phase, escribiendo
    * is 1 while a name is being entered, and maximo_palabra_alcanzado is 1 once the 15 character
    * limit blocks more input.
    */
   public byte mostrar_= 0,
               parpadeo_ = 0,
               mostrar_2 = 0,
               num_palabras = 0,
               escribiendo = 0,
               maximo_palabra_alcanzado = 0;

   /**
    * Record store handle, opened in leer_fichero under the name BD without creating it;
    * hay_fichero is 1 when that open succeeded.
    */
   RecordStore rs = null;
   static final String BD = "datos";
   public byte hay_fichero = 0;

   /**
    * Reader, current line and stream for the language file read in fase 81.
    */
   private Buffer br;
   private String sb;          //Strings para leer el fichero de idiomas
   private InputStream is;

   /**
    * Texts of the chosen language, one file line per slot from 0; the screens read slots 1 to 79.
    */
   public String[] str = new String [82];

   /**
    * Music player; stays unset if creation fails in the constructor, which the try/catch around
    * every use absorbs.
    */
   public Player musica;

   /**
    * Time the music was last started; once duracion_cancion ms have passed, paint starts it again
    * because the loop count is 1.
    */
   public long tiempo_musica = 0;
   public int duracion_cancion = 10000;

   /**
    * indice_password is the next digit slot, 1..9, reaching 10 when the code is complete;
    * modo_demo 1 sends the shop's continue to the code screen instead of the next stage;
    * password_incorrecto counts frames left to show the error text.
    */
   public byte indice_password = 1,
               modo_demo = 0,
               password_incorrecto = 0;

   /**
    * Entered code digits in slots 1..9.
    */
   public int [] password = new int [10];

   /**
    * Vertical scroll offset of the code screen's text, kept between 0 and -950.
    */
   public int posind_password = 0;

   //Un solo generador para todas las tiradas: uno nuevo en cada tirada saldria con la misma semilla
   //si dos tiradas caen en el mismo milisegundo
   private Random generador = new Random();

   /**
    * Height of the large font, used for line and label offsets on the code screen.
    */
   public int fuente3gh = fuente3.getHeight();  //Altura de la fuente grande

   //--------------------- Sprites -------------------//

   public Sprit humo = new Sprit(3);
   /**
    * humo above has three frames for the smoke column; chispas has two for the sparks shown after
    * a collision.
    */
   public Sprite chispas = new Sprite(2);
   /**
    * Spikes drawn on the player while estado_pinchos is above 0, otherwise parked at y -100.
    */
   public Sprite pincho = new Sprite(1);
   /**
    * Spike charges: each player hit that deals force damage to a rival also spends one charge and
    * adds 2 more damage to that rival; the shop adds 5 per purchase.
    */
   public int estado_pinchos = 0;

   /**
    * Fuel pickup, kept in screen coordinates and moved left by the player's speed each race frame.
    */
   public Sprite fuel = new Sprite(1);
   /**
    * Speech bubble image for wrecked rivals, shown one 21 px row at a time through a 53 by 21
    * clip; y -100 keeps it off screen.
    */
   public Sprit bocat = new Sprit(1);

   /**
    * Frames counted after the player is wrecked or every rival is; past 50 the stage ends. While
    * it is above 0 the race shows its win or destruction banner.
    */
   public int tiempo_pos_mortem = 0;

   //--------------------- Constructor KARKILLER --------------//

   public SSCanvas()
   {
       // Song length in ms, compared with tiempo_musica to restart the song.
       duracion_cancion = 155000;
       // A missing or unsupported song leaves musica unset. Every later use is wrapped in
       // try/catch for that reason.
       try
       {
           musica = Manager.createPlayer(getClass().getResourceAsStream("/cancion.mid"), "audio/midi");
           musica.prefetch();
           musica.realize();
           musica.setLoopCount(1);
       }
       catch(Exception e)
       {
       }

       // Full screen is set before reading the size, so every position placed below uses the full
       // screen height.
       this.setFullScreenMode(true);

       gw = this.getWidth();
       gh = this.getHeight();
       // Scenery is placed from the bottom edge: the road band is the lowest 59 px and the line
       // sprites sit 30 px above the bottom.
       rayas.addFrame(1,"/rayas.png");
       rayas.x = 0;
       rayas.y = gh - 30;
       barra_velocidad.addFrame(1,"/barra_velocidad.png");
       barra_velocidad.x = 40;
       barra_velocidad.y = 5;
       barra_energia.addFrame(1,"/barra_energia.png");
       barra_energia.x = 40;
       barra_energia.y = 10;
       meta.addFrame(1,"/meta.png");
       // meta and metavolante start at world distances here; the race turns them into screen x
       // each frame.
       meta.x = distancia_meta;
       meta.y = gh - 30;
       metavolante.addFrame(1,"/metavolante.png");
       metavolante.x = distancia_meta / 2;
       metavolante.y = gh - 32;
       menu.addFrame(1,"/logo.png");
       menu.x = 0;
       menu.y = 0;
       menu_oscuro.addFrame(1,"/menu_oscuro.png");
       menu_oscuro.x = gw / 2 - 88;
       menu_oscuro.y = 0;
       nube1.addFrame(1,"/nube1.png");
       nube1.x = 30;
       nube1.y = 20;
       nube2.addFrame(1,"/nube2.png");
       nube2.x = 160;
       nube2.y = 30;

       //Los sprites flipaos
       humo.addFrame(1,"/humo1.png");
       humo.addFrame(2,"/humo2.png");
       humo.addFrame(3,"/humo3.png");
       humo.x = 1;
       humo.y = 30;
       chispas.addFrame(1,"/chispas1.png");
       chispas.addFrame(2,"/chispas2.png");
       chispas.x = 1;
       chispas.y = 30;
       pincho.addFrame(1,"/pincho.png");
       fuel.addFrame(1,"/fuel.png");
       fuel.x = 500;
       fuel.y = gh - 30;
       bocat.addFrame(1,"/bocata1.png");
       bocat.x = 100;
       bocat.y = -100;

       // Slot 0 stays empty; each rider gets room for a two-frame pedal animation.
       for(int i=1;i<=ciclistas_totales;i++)
           {
               ciclistas[i] = new Sprite(2);
           }

       // The player is drawn at the horizontal centre; the race only computes x for rivals, from
       // their world positions.
       ciclistas[1].x = gw / 2;
       ciclistas[1].y = gh - 40;
       ciclistas[1].posicion = 0;

       // Rivals start ahead of the player at world positions 10, then 80 to 500 in steps of 70,
       // each on its own lane height within the road band.
       ciclistas[2].posicion = 10;
       ciclistas[2].y = gh - 16;

       ciclistas[3].posicion = 80;
       ciclistas[3].y = gh - 60;

       ciclistas[4].posicion = 150;
       ciclistas[4].y = gh - 30;

       ciclistas[5].posicion = 220;
       ciclistas[5].y = gh - 50;

       ciclistas[6].posicion = 290;
       ciclistas[6].y = gh - 14;

       ciclistas[7].posicion = 360;
       ciclistas[7].y = gh - 60;

       ciclistas[8].posicion = 430;
       ciclistas[8].y = gh - 40;

       ciclistas[9].posicion = 500;
       ciclistas[9].y = gh - 20;

       // Everyone starts at speed 7, matching the initial scroll.
       for(int i=1;i<=ciclistas_totales;i++)
           {
               ciclistas[i].velocidad = 7;
           }

       // Progress markers along the bottom row; the player's uses its own image.
       indicador_pos[1] = new Sprite(1);
       indicador_pos[1].addFrame(1,"/indicador_pos_jugador.png");
       indicador_pos[1].x = 1;
       indicador_pos[1].y = gh - 2;

       for(int i=2;i<=ciclistas_totales;i++)
           {
               indicador_pos[i] = new Sprite(1);
               indicador_pos[i].addFrame(1,"/indicador_pos.png");
               indicador_pos[i].x = 1;
               indicador_pos[i].y = gh - 2;
           }

       //Inicializacion de valores para karkillerface

       for(int i=1;i<=ciclistas_totales;i++)
           {
               mayorescogidos[i] = 0;
               tiempo_etapa[i] = 0;
               clasificacion_etapa[i] = 0;
           }

       //Que ya no estas tan rompido (Karkilleritaaaaaaaa)

       for(int i=1;i<=ciclistas_totales;i++)
           {
               ciclistas[i].damage = 0;
           }

       //Ninguno a echado chispas

       for(int i=1;i<=ciclistas_totales;i++)
           {
               ciclistas[i].tiempo_chispas = 0;
           }

       //Velocidad maxima de los ciclistas

       ciclistas[1].velocidad_maxima = 20;  //Jugador
       ciclistas[2].velocidad_maxima = 16;  //Francia
       ciclistas[3].velocidad_maxima = 24;  //Italia
       ciclistas[4].velocidad_maxima = 18;  //Alemania
       ciclistas[5].velocidad_maxima = 16;  //Inglaterra
       ciclistas[6].velocidad_maxima = 22;  //USA
       ciclistas[7].velocidad_maxima = 12;  //Mexico
       ciclistas[8].velocidad_maxima = 10;  //Japon
       ciclistas[9].velocidad_maxima = 15;  //Corea

       //Fuerzas para los ciclistas (al chocarse)

       ciclistas[1].fuerza = 2;  //El jugador
       ciclistas[2].fuerza = 2;
       ciclistas[3].fuerza = 2;
       ciclistas[4].fuerza = 3;
       ciclistas[5].fuerza = 2;
       ciclistas[6].fuerza = 2;
       ciclistas[7].fuerza = 2;
       ciclistas[8].fuerza = 4;
       ciclistas[9].fuerza = 3;

       //Quien chocara con quien (no todos con todos karkillera)

       temp = rand(1,ciclistas_totales);
       // temp now holds a random start 1..9; each rival from 2 on gets the next index, wrapping
       // after 9, as its first collision target. Example: start 8 gives rivals 2..9 the targets 9,
       // 1, 2, 3, 4, 5, 6, 7. A rival can receive its own index here; the race step that advances
       // the target skips it.
       for(int i=2;i<=ciclistas_totales;i++)
               {
                   temp++;
                   if(temp>ciclistas_totales)
                       {
                           temp=1;
                       }
                   ciclistas[i].toca_chocar = temp;
               }

       // Name entry starts empty; letra is overwritten on the first digit press.
       palabra = "";
       letra = "a";

  // Default table: slot 0 is the placeholder, slots 1..8 start with scores 2..9.
  palabras[0] = "no me ves";  puntos[0] = 0;
  palabras[1] = "el1";  puntos[1] = 2;
  palabras[2] = "el2";  puntos[2] = 3;
  palabras[3] = "el3";  puntos[3] = 4;
  palabras[4] = "el4";  puntos[4] = 5;
  palabras[5] = "el5";  puntos[5] = 6;
  palabras[6] = "el6";  puntos[6] = 7;
  palabras[7] = "el7";  puntos[7] = 8;
  palabras[8] = "el8";  puntos[8] = 9;

   // Restoring the saved record can change the stage type and chosen nation, so the ground and
   // rider images are loaded only after it.
   leer_fichero();

   cambiar_fondo();

   cambiar_player();  //Carga los graficos segun el ciclista elegido

   fase = 57;

   }  //Fin constructor

   /**
    * Prepares a stage: resets world positions, lanes, speeds, this stage's ranking arrays, energy,
    * earnings, rival damage, sparks and the end counter. It keeps general times, dinero_total,
    * spike charges and the player's damage, which is only capped. Called on the shop's continue
    * and when a new game starts.
    */
   void reiniciar()
    {
       ciclistas[1].x = gw / 2;
       ciclistas[1].y = gh - 40;
       ciclistas[1].posicion = 0;

       ciclistas[2].posicion = 10;
       ciclistas[2].y = gh - 16;

       ciclistas[3].posicion = 80;
       ciclistas[3].y = gh - 60;

       ciclistas[4].posicion = 150;
       ciclistas[4].y = gh - 30;

       ciclistas[5].posicion = 220;
       ciclistas[5].y = gh - 50;

       ciclistas[6].posicion = 290;
       ciclistas[6].y = gh - 14;

       ciclistas[7].posicion = 360;
       ciclistas[7].y = gh - 60;

       ciclistas[8].posicion = 430;
       ciclistas[8].y = gh - 40;

       ciclistas[9].posicion = 500;
       ciclistas[9].y = gh - 20;

       // Speed 7 for the player and every rival, as in the constructor.
       scroll = 7;

       for(int i=1;i<=ciclistas_totales;i++)
           {
               ciclistas[i].velocidad = 7;
           }

       for(int i=1;i<=ciclistas_totales;i++)
           {
               indicador_pos[i].x = 1;
           }

       //Inicializacion de valores para karkillerface

       for(int i=1;i<=ciclistas_totales;i++)
           {
               mayorescogidos[i] = 0;
               tiempo_etapa[i] = 0;
               clasificacion_etapa[i] = 0;
               // Clearing sprint lets each rival make its final burst again this stage.
               ciclistas[i].sprint = false;
           }

      energia_gastada = 0;
      // Counter back to 0 so fase 2 ranks the coming stage.
      calcular_clasis = 0;

      tiempo_desde_primero = 0;

      // Stages 1, 4, 7, 10, 13, 16 and 19 are short; every other stage number, including any above
      // 19, gets the long distance. Example: stage 4 gives 15000, stage 5 gives 30000.
      if(etapa == 1 || etapa == 4 || etapa == 7 || etapa == 10 || etapa == 13 || etapa == 16 || etapa == 19)
          {
              distancia_meta = 15000;
          }
      else
          {
              distancia_meta = 30000;
          }

      // World positions of the finish and of the intermediate line at half distance; the race
      // recomputes their screen x each frame.
      meta.x = distancia_meta;
      metavolante.x = distancia_meta / 2;

      dinero_ganado = 0;

      metavolante_pasada = 0;

      //Los rivales empiezan la etapa sin daños

      for(int i=2;i<=ciclistas_totales;i++)
           {
               // Only rivals are repaired; the player keeps damage between stages and repairs it
               // in the shop. The cap below puts a wrecked player back at 90, under the 100 limit
               // above which a rider is stopped.
               ciclistas[i].damage = 0;
           }

      //El daño del jugador se limita a 90

      if(ciclistas[1].damage > 90)ciclistas[1].damage = 90;

      //Ninguno a echado chispas

       for(int i=1;i<=ciclistas_totales;i++)
           {
               ciclistas[i].tiempo_chispas = 0;
           }

       // Clearing this hides the end-of-stage banner and restarts the 50-frame end countdown.
       tiempo_pos_mortem = 0;

    }

    /**
     * Swaps the ground image for the one matching tipo_etapa. The old frame is dropped and esperar
     * runs the collector before and after loading, so the old and new images need not be held
     * together. y is gh - 59 minus half the image height: with gh 208 and an image 60 px tall, 208
     * - 59 - 30 = 119.
     */
    void cambiar_fondo()
    {
       fondo.sprites[1] = null;
       esperar();
       if(tipo_etapa == 1)  fondo.addFrame(1,"/fondo1.png");
       if(tipo_etapa == 2)  fondo.addFrame(1,"/fondo2.png");
       if(tipo_etapa == 3)  fondo.addFrame(1,"/fondo3.png");
       if(tipo_etapa == 4)  fondo.addFrame(1,"/fondo4.png");
       if(tipo_etapa == 5)  fondo.addFrame(1,"/fondo5.png");
       esperar();
       fondo.x = 270;
       fondo.y = gh - 59 - fondo.sprites[1].getHeight() / 2;
    }

    /**
     * Reloads all rider images for the chosen nation after clearing every frame and running the
     * collector. The player gets the chosen nation's two images, the rival slot of that nation
     * gets the default ciclista1 images, and each other rival loads its own. Example: nation 3
     * gives the player ciclista3a/b, rival 3 ciclista1a/b and rival 2 ciclista2a/b.
     */
    void cambiar_player()
    {
        for(int i=1;i<=ciclistas_totales;i++)
           {
               ciclistas[i].sprites[1] = null;
               ciclistas[i].sprites[2] = null;
           }

        esperar();

         // With nation 1 the player keeps the default images and no rival slot is swapped.
         if(ciclista_elegido == 1)
          {
            ciclistas[1].addFrame(1,"/ciclista1a.png");
            ciclistas[1].addFrame(2,"/ciclista1b.png");
          }

         if(ciclista_elegido == 2)
          {
            ciclistas[1].addFrame(1,"/ciclista2a.png");
            ciclistas[1].addFrame(2,"/ciclista2b.png");
            ciclistas[2].addFrame(1,"/ciclista1a.png");
            ciclistas[2].addFrame(2,"/ciclista1b.png");
          }

         if(ciclista_elegido == 3)
          {
            ciclistas[1].addFrame(1,"/ciclista3a.png");
            ciclistas[1].addFrame(2,"/ciclista3b.png");
            ciclistas[3].addFrame(1,"/ciclista1a.png");
            ciclistas[3].addFrame(2,"/ciclista1b.png");
          }

         if(ciclista_elegido == 4)
          {
            ciclistas[1].addFrame(1,"/ciclista4a.png");
            ciclistas[1].addFrame(2,"/ciclista4b.png");
            ciclistas[4].addFrame(1,"/ciclista1a.png");
            ciclistas[4].addFrame(2,"/ciclista1b.png");
          }

         if(ciclista_elegido == 5)
          {
            ciclistas[1].addFrame(1,"/ciclista5a.png");
            ciclistas[1].addFrame(2,"/ciclista5b.png");
            ciclistas[5].addFrame(1,"/ciclista1a.png");
            ciclistas[5].addFrame(2,"/ciclista1b.png");
          }

         if(ciclista_elegido == 6)
          {
            ciclistas[1].addFrame(1,"/ciclista6a.png");
            ciclistas[1].addFrame(2,"/ciclista6b.png");
            ciclistas[6].addFrame(1,"/ciclista1a.png");
            ciclistas[6].addFrame(2,"/ciclista1b.png");
          }

         if(ciclista_elegido == 7)
          {
            ciclistas[1].addFrame(1,"/ciclista7a.png");
            ciclistas[1].addFrame(2,"/ciclista7b.png");
            ciclistas[7].addFrame(1,"/ciclista1a.png");
            ciclistas[7].addFrame(2,"/ciclista1b.png");
          }

         if(ciclista_elegido == 8)
          {
            ciclistas[1].addFrame(1,"/ciclista8a.png");
            ciclistas[1].addFrame(2,"/ciclista8b.png");
            ciclistas[8].addFrame(1,"/ciclista1a.png");
            ciclistas[8].addFrame(2,"/ciclista1b.png");
          }

         if(ciclista_elegido == 9)
          {
            ciclistas[1].addFrame(1,"/ciclista9a.png");
            ciclistas[1].addFrame(2,"/ciclista9b.png");
            ciclistas[9].addFrame(1,"/ciclista1a.png");
            ciclistas[9].addFrame(2,"/ciclista1b.png");
          }


        // Rivals not swapped above load their own images.
        if(ciclista_elegido!=2)ciclistas[2].addFrame(1,"/ciclista2a.png");
        if(ciclista_elegido!=2)ciclistas[2].addFrame(2,"/ciclista2b.png");

        if(ciclista_elegido!=3)ciclistas[3].addFrame(1,"/ciclista3a.png");
        if(ciclista_elegido!=3)ciclistas[3].addFrame(2,"/ciclista3b.png");

        if(ciclista_elegido!=4)ciclistas[4].addFrame(1,"/ciclista4a.png");
        if(ciclista_elegido!=4)ciclistas[4].addFrame(2,"/ciclista4b.png");

        if(ciclista_elegido!=5)ciclistas[5].addFrame(1,"/ciclista5a.png");
        if(ciclista_elegido!=5)ciclistas[5].addFrame(2,"/ciclista5b.png");

        if(ciclista_elegido!=6)ciclistas[6].addFrame(1,"/ciclista6a.png");
        if(ciclista_elegido!=6)ciclistas[6].addFrame(2,"/ciclista6b.png");

        if(ciclista_elegido!=7)ciclistas[7].addFrame(1,"/ciclista7a.png");
        if(ciclista_elegido!=7)ciclistas[7].addFrame(2,"/ciclista7b.png");

        if(ciclista_elegido!=8)ciclistas[8].addFrame(1,"/ciclista8a.png");
        if(ciclista_elegido!=8)ciclistas[8].addFrame(2,"/ciclista8b.png");

        if(ciclista_elegido!=9)ciclistas[9].addFrame(1,"/ciclista9a.png");
        if(ciclista_elegido!=9)ciclistas[9].addFrame(2,"/ciclista9b.png");

        esperar();
    }

    /**
     * Frame loop: each iteration requests a repaint and waits for it, so one iteration is one
     * paint; paint itself busy-waits to keep frames at least 32 ms apart. In the shown code only
     * the menu's exit item sets salir.
     */
    public void run()
    {
        while(salir!=1)
        {
             repaint();
             serviceRepaints();
        }

        // Hands the exit request to the midlet held in the static field.
        midlet.PeticionSalir();
    }

    /**
     * Clears only the held flags; the pending flags set by the press stay until paint uses them,
     * so a tap shorter than a frame still registers once.
     */
    public void keyReleased(int parametro)
	{
        switch ( getGameAction(parametro) )
		{

            case UP:         up2 = 0;    break;
            case DOWN:         down2 = 0;    break;
            case LEFT:         left2 = 0;    break;
            case RIGHT:         right2 = 0;    break;
            default:    break;
          }

	}

    /**
     * Records a press for the next paint. A direction sets its held flag and its pending flag;
     * FIRE sets the pending fire flag. The raw code becomes the pending codigotecla0, after the
     * steps below map several device codes onto the soft key codes -6 and -7.
     */
    public void keyPressed(int codigo)
	{
		this.keyCode2 = codigo;
		codigotecla0 = codigo;

		action = getGameAction(codigo);

		switch(action)
        {
            // Each direction clears its opposite held flag, so left and right, or up and down, are
            // never held together.
            case UP:        up2 = 1; down2 = 0; up0 = 1; break;
            case LEFT:      left2 = 1; right2 = 0; left0 = 1; break;
            case RIGHT:     right2 = 1; left2 = 0; right0 = 1; break;
            case DOWN:      down2 = 1; up2 = 0; down0 = 1; break;
            case FIRE:      tecla50 = 1; break;
            default:    break;
        }

		//Las teclas soft se anulan y solo se restauran si no son otra accion de juego
		if(codigotecla0 == -6)codigotecla0=0;
		if(codigotecla0 == -7)codigotecla0=0;

		//Codigos de teclas soft segun el fabricante del telefono

		if(this.keyCode2 == -6 && (action == 0 || action == FIRE))codigotecla0 = -6;
		if(this.keyCode2 == -7 && (action == 0 || action == FIRE))codigotecla0 = -7;
		// Example: a device sending 21 with no game action ends with codigotecla0 = -6 and 22 with
		// -7, while -1 and -4 count as soft keys only when the device reports them as FIRE.
		if((this.keyCode2 == -21 || this.keyCode2 == 21) && (action == 0))codigotecla0 = -6;
		if((this.keyCode2 == -22 || this.keyCode2 == 22) && (action == 0))codigotecla0 = -7;
		if((this.keyCode2 == -1) && (action == FIRE))codigotecla0 = -6;
		if((this.keyCode2 == -4) && (action == FIRE))codigotecla0 = -7;

		if((codigotecla0 == 41) || (codigotecla0 ==  42))codigotecla0 = -6;//soft11 soft22
		// Key code 48 (the 0 key) also fires; codigotecla0 keeps 48, so the text screens still
		// read it as a digit.
		if(codigotecla0 == 48)tecla50 = 1;//fire

		//Las soft tambien cuentan como fuego
		if ( (codigotecla0 == -6) ||  (codigotecla0 == -7) ) {
			tecla50 = 1;
		}
    }

    /**
     * Runs one frame: latches pending keys, executes the branch for the current fase and any later
     * branch it switches to, restarts music when due, steps the lockout and colour pulse, clears
     * used keys, counts frames and waits out the 32 ms frame time.
     */
    public void paint(Graphics g)
    {

        //Las pulsaciones se guardan hasta el paint porque a veces se pierden
       if (left0 == 1){left = 1;}
       if (right0 == 1){right = 1;}
       if (up0 == 1){up = 1;}
       if (down0 == 1){down = 1;}
       if (tecla50 == 1){tecla5 = 1;}
       // The latest pending code is used; 0 means no code this frame.
       if (codigotecla0 != 0){ codigotecla = codigotecla0;}

         g.setFont( fuente3 );

         // Race frame: input, movement, collisions, rival behaviour, limits and finish checks all
         // update the riders before anything is drawn, so the drawing below always uses this
         // frame's coordinates.
         if(fase==1)
         {
             // Held keys change speed by 1 per frame; right stops at the player's maximum and does
             // nothing while damage is above 100.
             if(left2==1 && scroll>0)scroll--;
             if(right2==1 && scroll<ciclistas[1].velocidad_maxima && ciclistas[1].damage<=100)scroll++;
             // Speed bar slides 4 px per speed unit: scroll 0 puts it at x -50, scroll 20 at x 30.
             barra_velocidad.x=-50+(scroll*4);
             // Player speed mirrors scroll so world movement and pedal animation use one value.
             ciclistas[1].velocidad = scroll;

             fondo.x=fondo.x-scroll;  //movemos el scroll del suelo
             // Wrapping by 540, the spacing of the two drawn copies, keeps the ground seamless: x
             // -272 becomes 268.
             if(fondo.x<=-270)fondo.x=fondo.x+540;  //para que se chupe el scroll mil veces

             rayas.x=rayas.x-scroll;  //movemos el scroll de las rayas
             // Road lines repeat every 64 px; wrapping at -16 by 64 keeps the first copy just left
             // of the screen.
             if(rayas.x<=-16)rayas.x=rayas.x+64;  //para que se chupe el scroll mil veces

             // Clouds move at half speed for depth; at scroll 1 half would be 0, so they take the
             // full speed and keep drifting while the player moves.
             if(scroll>1)
             {
              nube1.x=nube1.x-(scroll/2);  //movemos el scroll de las nubes
              nube2.x=nube2.x-(scroll/2);  //movemos el scroll de las nubes
             }
             else
             {
              nube1.x=nube1.x-scroll;  //movemos el scroll de las nubes
              nube2.x=nube2.x-scroll;  //movemos el scroll de las nubes
             }

              // A cloud that has left on the left re-enters past the right edge.
              if(nube1.x<-37)nube1.x=gw+37;  //para que se chupe el scroll mil veces
              if(nube2.x<-34)nube2.x=gw+34;  //para que se chupe el scroll mil veces

              // Pedal animation: each moving rider flips between its two frames every 25 -
              // velocidad frames, so faster riders pedal faster. Example: speed 20 flips every 5
              // frames, speed 7 every 18. Riders at speed 0 keep their frame, and one flip per
              // frame at most, since a flip resets the timer above 0.
              for(int i=1;i<=ciclistas_totales;i++)
                  {
                  if(ciclistas[i].tiempo_frame > 0) ciclistas[i].tiempo_frame--;
                  if(ciclistas[i].tiempo_frame <= 0 && ciclistas[i].frame == 1 && ciclistas[i].velocidad > 0) {ciclistas[i].frame = 2; ciclistas[i].tiempo_frame = 25-ciclistas[i].velocidad;}
                  if(ciclistas[i].tiempo_frame <= 0 && ciclistas[i].frame == 2 && ciclistas[i].velocidad > 0) {ciclistas[i].frame = 1; ciclistas[i].tiempo_frame = 25-ciclistas[i].velocidad;}
                  }

              // When the player speeds up the timer is cut to 1, so the pedal image flips on the
              // next frame.
              if(scroll>scrollviejo)ciclistas[1].tiempo_frame = 1;
              scrollviejo = scroll;
              // Up and down move the player 4 px per frame unless wrecked; the road limits are
              // applied later in the frame.
              if(up2==1 && ciclistas[1].damage<=100) ciclistas[1].y = ciclistas[1].y - 4;
              if(down2==1 && ciclistas[1].damage<=100) ciclistas[1].y = ciclistas[1].y + 4;

              // World positions grow by speed every frame. Because the player stays fixed on
              // screen, the finish and intermediate lines get their screen x as world distance
              // minus the player's position.
              ciclistas[1].posicion = ciclistas[1].posicion + ciclistas[1].velocidad;
              meta.x = distancia_meta - ciclistas[1].posicion;
              metavolante.x = (distancia_meta / 2) - ciclistas[1].posicion;

              for(int i=2;i<=ciclistas_totales;i++)
                  {
                   ciclistas[i].posicion = ciclistas[i].posicion + ciclistas[i].velocidad;
                   // Rival screen x is its lead over the player plus half the screen width.
                   // Example: with gw 176 a rival 100 ahead sits at x 188, just off the right
                   // edge.
                   ciclistas[i].x = ciclistas[i].posicion - ciclistas[1].posicion + (gw/2);
                  }

              for(int i=1;i<=ciclistas_totales;i++)
                  {
                      // Progress markers map world position onto the screen width: position 7500
                      // of 15000 on a 176 px screen gives x 88.
                      indicador_pos[i].x = (ciclistas[i].posicion*(gw))/(distancia_meta);
                  }

             //Anti colisiones y chispitas si chocamos karkillera a nuestros enemigos

             for(int i=1;i<=ciclistas_totales;i++)
                 {
                     // Contact partners are rebuilt each frame and compared below with last
                     // frame's partner.
                     ciclistas[i].chocadocon = 0;
                 }

             for(int i=1;i<=ciclistas_totales;i++)
              {
               for(int i2=1;i2<=ciclistas_totales;i2++)
                {
                 // Each ordered pair closer than 55 px horizontally is tested, so every pair is
                 // seen twice, once with each rider as i. Contact is i from level to 9 px above
                 // i2, or 1 to 9 px below. Either way the pair is pushed 6 px apart vertically and
                 // sparks may start; damage is dealt only while i2 is not wrecked.
                 if(i!=i2 && ciclistas[i].x > (ciclistas[i2].x - 55) && ciclistas[i].x < (ciclistas[i2].x + 55))  //Ciclista i encima de otro criclista
                 {
                  // i level with or just above i2: i is pushed up and i2 down.
                  if(ciclistas[i].y > (ciclistas[i2].y-10) && ciclistas[i].y <= ciclistas[i2].y)
                  {
                   if(ciclistas[i2].damage<=100)
                   {
                   ciclistas[i].chocadocon = i2;
                   // Damage is dealt only when the contact partner differs from last frame, so
                   // staying in contact hurts once per new contact, not every frame.
                   if(ciclistas[i].chocadoconviejo != ciclistas[i].chocadocon)
                   {
                   // A rider who did not move vertically since last frame takes the partner's
                   // fuerza, one who moved takes 1. Example: the player (fuerza 2) steers up into
                   // a still rival with fuerza 3: the player takes 1, the rival takes 2, and the
                   // player earns 2.
                   if(ciclistas[i].yvieja == ciclistas[i].y)ciclistas[i].damage=ciclistas[i].damage+ciclistas[i2].fuerza;
                                               else ciclistas[i].damage++;
                   if(ciclistas[i2].yvieja == ciclistas[i2].y)
                   {
                      ciclistas[i2].damage=ciclistas[i2].damage+ciclistas[i].fuerza; if(i == 1)
                    {
                        dinero_ganado = dinero_ganado + 2;
                        if(estado_pinchos>0)
                        {
                            estado_pinchos = estado_pinchos - 1;
                            ciclistas[i2].damage=ciclistas[i2].damage+2;
                        }
                    }
                   }
                                                else ciclistas[i2].damage++;
                   // When both riders moved, each also takes the other's fuerza on top of the 1
                   // already dealt, and the player again earns 2 and may spend a spike charge.
                   if(ciclistas[i].yvieja != ciclistas[i].y && ciclistas[i2].yvieja != ciclistas[i2].y) {ciclistas[i].damage=ciclistas[i].damage+ciclistas[i2].fuerza;ciclistas[i2].damage=ciclistas[i2].damage+ciclistas[i].fuerza; if(i == 1)
                    {
                        dinero_ganado = dinero_ganado + 2;
                        if(estado_pinchos>0)
                        {
                            estado_pinchos = estado_pinchos - 1;
                            ciclistas[i2].damage=ciclistas[i2].damage+2;
                        }
                    }
                    }
                   // A rival whose damage is above 100 after this contact's hits pays the player
                   // 50 more.
                   if(i == 1){ if(ciclistas[i2].damage>100)dinero_ganado = dinero_ganado + 50;}
                   }
                   }
                   else ciclistas[i].damage++;


                   // Touching an already wrecked rider costs i 1 damage every frame of overlap
                   // (the branch just above). Sparks start at 4 frames only if none are running,
                   // and the push and road clamps apply to every contact.
                   if(ciclistas[i].tiempo_chispas == 0)ciclistas[i].tiempo_chispas = 4;
                   ciclistas[i].y = ciclistas[i].y - 6;
                   ciclistas[i2].y = ciclistas[i2].y + 6;
                   if(ciclistas[i].y < limite_superior)ciclistas[i].y = limite_superior;
                   if(ciclistas[i2].y > limite_inferior)ciclistas[i2].y = limite_inferior;
                  }
                  // Mirror case: i just below i2, so i goes down and i2 up; the damage rules are
                  // the same, and in both cases the sparks go on the upper rider of the pair.
                  if(ciclistas[i].y < (ciclistas[i2].y+10) && ciclistas[i].y > ciclistas[i2].y)
                  {
                   if(ciclistas[i2].damage<=100)
                   {
                   ciclistas[i].chocadocon = i2;
                   if(ciclistas[i].chocadoconviejo != ciclistas[i].chocadocon)
                   {
                   if(ciclistas[i].yvieja == ciclistas[i].y)ciclistas[i].damage=ciclistas[i].damage+ciclistas[i2].fuerza;
                                               else ciclistas[i].damage++;
                   if(ciclistas[i2].yvieja == ciclistas[i2].y)
                   {
                       ciclistas[i2].damage=ciclistas[i2].damage+ciclistas[i].fuerza;
                       if(i == 1)
                       {
                           dinero_ganado = dinero_ganado + 2;
                           if(estado_pinchos>0)
                           {
                               estado_pinchos = estado_pinchos - 1;
                               ciclistas[i2].damage=ciclistas[i2].damage+2;
                           }
                       }
                   }
                   else ciclistas[i2].damage++;
                   if(ciclistas[i].yvieja != ciclistas[i].y && ciclistas[i2].yvieja != ciclistas[i2].y)
                   {
                       ciclistas[i].damage=ciclistas[i].damage+ciclistas[i2].fuerza;ciclistas[i2].damage=ciclistas[i2].damage+ciclistas[i].fuerza;
                       if(i == 1)
                       {
                           dinero_ganado = dinero_ganado + 2;
                           if(estado_pinchos>0)
                           {
                               estado_pinchos = estado_pinchos - 1;
                               ciclistas[i2].damage=ciclistas[i2].damage+2;
                           }
                       }
                   }
                   if(i == 1){ if(ciclistas[i2].damage>100)dinero_ganado = dinero_ganado + 50;}
                   }
                   }
                   else ciclistas[i].damage++;

                   if(ciclistas[i2].tiempo_chispas == 0)ciclistas[i2].tiempo_chispas = 4;
                   ciclistas[i].y = ciclistas[i].y + 6;
                   ciclistas[i2].y = ciclistas[i2].y - 6;
                   if(ciclistas[i].y > limite_inferior)ciclistas[i].y = limite_inferior;
                   if(ciclistas[i2].y < limite_superior)ciclistas[i2].y = limite_superior;
                  }
                 }
                }
              }

             // Saved only after all pairs are resolved, so next frame's new-contact and
             // moved-since-last-frame tests compare against this frame's final state.
             for(int i=1;i<=ciclistas_totales;i++)
                 {
                     ciclistas[i].chocadoconviejo=ciclistas[i].chocadocon;
                     ciclistas[i].yvieja=ciclistas[i].y;
                 }

             // A algunos ciclistas les tocara chocar con su rival que tienen delante (no todos a todos amigos y juerza también)

             if(ciclistas[1].damage<=100 && rand(0,20)==10)
             {
                 // About once in 21 frames while the player is intact, a random rival steps its
                 // target index to the next rider, skipping itself and wrecked riders, and starts
                 // chasing that rider. The skip loop always ends because the player, index 1 and
                 // intact here, is a valid target for any rival.
                 int rival_voluntario = rand(2,ciclistas_totales);
                 ciclistas[rival_voluntario].toca_chocar++;
                 if(ciclistas[rival_voluntario].toca_chocar>ciclistas_totales)ciclistas[rival_voluntario].toca_chocar=1;
                 while((ciclistas[rival_voluntario].toca_chocar == rival_voluntario) || ciclistas[ciclistas[rival_voluntario].toca_chocar].damage>100) {ciclistas[rival_voluntario].toca_chocar++; if(ciclistas[rival_voluntario].toca_chocar>ciclistas_totales)ciclistas[rival_voluntario].toca_chocar=1;}
                 int rival_voluntario2 = ciclistas[rival_voluntario].toca_chocar;
                 // The check repeats the loop's conditions, so the chase target set here is never
                 // the rival itself or a wrecked rider.
                 if( ciclistas[rival_voluntario2].damage<=100 && rival_voluntario!=rival_voluntario2)
                 {
                 ciclistas[rival_voluntario].irachocar=rival_voluntario2;
                 }
             }

             //Si alguno deja de funcionar deja tambien de dar co?os

             for(int i=2;i<=ciclistas_totales;i++)
             {
                 // Wrecked rivals drop their chase target.
                 if(ciclistas[i].damage>100)
                 {
                   ciclistas[i].irachocar=0;
                 }

             }

             // Vamos a chocar para probar y dar emocion (irachocar = que otro ciclista va a intentar tocar los cojones)

             for(int i=2;i<=ciclistas_totales;i++)
             {
              // A chaser speeds up or slows by 1 per frame while more than 30 units from its
              // target's position, and steers 2 px per frame toward the target's lane. Each frame
              // there is a 1 in 301 chance that it gives up.
              if(ciclistas[i].irachocar>0)
              {
               //Para que vaya hacia el otro...
               if(ciclistas[i].posicion>ciclistas[ciclistas[i].irachocar].posicion+30)ciclistas[i].velocidad--;
               if(ciclistas[i].posicion<ciclistas[ciclistas[i].irachocar].posicion-30)ciclistas[i].velocidad++;
               if(ciclistas[i].y > ciclistas[ciclistas[i].irachocar].y)ciclistas[i].y = ciclistas[i].y - 2;
               if(ciclistas[i].y < ciclistas[ciclistas[i].irachocar].y)ciclistas[i].y = ciclistas[i].y + 2;

               if(rand(0,300)==10)ciclistas[i].irachocar=0;  //Para que no siempre persigan al mismo
              }
             }

             //Los ciclistas que reciben daño cambian de velocidad al azar

             for(int i=2;i<=ciclistas_totales;i++)
             {
              // A rival that is not chasing and took more than 1 damage since last frame randomly
              // gains or loses 1 speed. damagevieja is refreshed every frame, so only this frame's
              // collisions count.
              if(ciclistas[i].damage>ciclistas[i].damagevieja+1 && ciclistas[i].irachocar==0)
              {
               if(rand(0,1)==0)
                    ciclistas[i].velocidad++;
               else
                    ciclistas[i].velocidad--;
              }
             ciclistas[i].damagevieja = ciclistas[i].damage;
             }

             //A algun karkillerilla le entra el frenesi

             if(rand(0,10)==5)
              {
                  // About once in 11 frames a random rival changes speed by 1 to 5; a rival at or
                  // above its maximum always slows.
                  int rival = rand(2,ciclistas_totales);
                  int random2 = rand(0,1);
                  if(ciclistas[rival].velocidad>=ciclistas[rival].velocidad_maxima)random2=0;
                  if(random2==0)ciclistas[rival].velocidad = ciclistas[rival].velocidad - rand(1,5);
                  if(random2==1)ciclistas[rival].velocidad = ciclistas[rival].velocidad + rand(1,5);
              }

              //Nadie puede superar su velocidad maxima ni ser demasiado lento

             for(int i=2;i<=ciclistas_totales;i++)
             {
              // Clamp to 6..velocidad_maxima. Finished and wrecked riders are set to 0 again
              // further down this frame, after this clamp, so their position does not grow on the
              // next frame.
              if(ciclistas[i].velocidad>ciclistas[i].velocidad_maxima)ciclistas[i].velocidad=ciclistas[i].velocidad_maxima;
              if(ciclistas[i].velocidad<6)ciclistas[i].velocidad=6;
             }

              // Para que no se salgan de la pantalla ni de la carretera (deben estar en los lindes)

              for(int i=1;i<=ciclistas_totales;i++)
              {
                  // Final road clamp for every rider after steering, chasing and pushes.
                  if(ciclistas[i].y < limite_superior) ciclistas[i].y = limite_superior;
                  if(ciclistas[i].y > limite_inferior) ciclistas[i].y = limite_inferior;
              }

              // Energy grows by scroll/2, rounded down: speed 7 adds 3 per frame.
              energia_gastada = energia_gastada + (scroll/2);
              if(energia_gastada < 0) energia_gastada = 0;
              // At the cap, speed loses 2 per frame while above 5, more than the 1 per frame that
              // held right adds, so the player cannot keep a high speed without fuel.
              if(energia_gastada > peta)
              {
                  energia_gastada = peta;
                  if(scroll>5)scroll=scroll-2;
              }
              // Energy bar slides from x -40 when empty to x 0 at 2000.
              barra_energia.x = -40 + (energia_gastada/50);

              for(int i=2;i<=ciclistas_totales;i++)
              {
                  // Within the last 1000 units each rival sprints once, jumping to a random speed
                  // within 3 of its maximum.
                  if(ciclistas[i].posicion>(distancia_meta-1000) && ciclistas[i].sprint == false)
                  {
                      ciclistas[i].sprint = true;
                      ciclistas[i].velocidad = rand(ciclistas[i].velocidad_maxima-3, ciclistas[i].velocidad_maxima);
                  }
              }

              //Para saber quien a ganado y en que orden han llegado todos

              for(int i=1;i<=ciclistas_totales;i++)
              {
                  // Each frame a rider past distancia_meta is stopped, and on its first such frame
                  // it takes the next free place with time tiempo_desde_primero/25; the first
                  // finisher starts the counter at 1, so its time is 0. The player usually leaves
                  // the race before reaching distancia_meta through the end test below, and fase 2
                  // places everyone still unplaced.
                  if(ciclistas[i].posicion>distancia_meta)
                  {
                    ciclistas[i].velocidad = 0;
                    if(mayorescogidos[i] == 0)
                    {
                       mayorescogidos[i] = 1;

                       if(tiempo_desde_primero==0) //Significa primer puesto y osotros calcularan su tiempo redondeado
                       {
                           tiempo_desde_primero = 1;
                       }

                       for(int i2=1;i2<=ciclistas_totales;i2++)
                       {
                           if(clasificacion_etapa[i2] == 0)
                           {
                               clasificacion_etapa[i2] = i;
                               tiempo_etapa[i2] = (tiempo_desde_primero / 25);
                               ciclistas[i].tiempo_etapa = tiempo_etapa[i2];
                               // Setting i2 past the loop bound stops after the first free place.
                               i2=20;
                           }
                       }

                    }
                  }
              }

              // Counts frames only after the first finish; it stays 0 while nobody has finished.
              if(tiempo_desde_primero>0)tiempo_desde_primero++;  //Siempre positivo

              //Si el jugador esta destrozado, los rivales que siguen se adelantan hasta la meta

              if(ciclistas[1].damage>100)
              {
                  // On the first frame of the player's wreck this stage's earnings are halved,
                  // once.
                  if(tiempo_pos_mortem == 0)
                  {
                      tiempo_pos_mortem = 1;
                      dinero_ganado = dinero_ganado / 2;
                  }
                  tiempo_pos_mortem++;
                  // After 50 frames the race is fast-forwarded: every intact rival moves so the
                  // leading intact rival sits exactly on the line, keeping the gaps. Example: a
                  // leader at 9000 and another at 8500 on a 15000 stage become 15000 and 14500,
                  // and fase 2 turns the 500 gap into 500/300 = 1 time unit.
                  if(tiempo_pos_mortem > 50)
                  {
                      int primero=0;
                      int posicion_primero=1;
                      for(int i2=2;i2<=ciclistas_totales;i2++)
                      {
                          if(ciclistas[i2].posicion>primero && ciclistas[i2].damage<=100)
                          {
                              primero = ciclistas[i2].posicion;
                              posicion_primero = i2;
                          }
                      }

                      int distancia2primero = ciclistas[posicion_primero].posicion - ciclistas[2].posicion;
                      int distancia3primero = ciclistas[posicion_primero].posicion - ciclistas[3].posicion;
                      int distancia4primero = ciclistas[posicion_primero].posicion - ciclistas[4].posicion;
                      int distancia5primero = ciclistas[posicion_primero].posicion - ciclistas[5].posicion;
                      int distancia6primero = ciclistas[posicion_primero].posicion - ciclistas[6].posicion;
                      int distancia7primero = ciclistas[posicion_primero].posicion - ciclistas[7].posicion;
                      int distancia8primero = ciclistas[posicion_primero].posicion - ciclistas[8].posicion;
                      int distancia9primero = ciclistas[posicion_primero].posicion - ciclistas[9].posicion;

                      if(ciclistas[2].damage<=100)ciclistas[2].posicion = distancia_meta - distancia2primero;
                      if(ciclistas[3].damage<=100)ciclistas[3].posicion = distancia_meta - distancia3primero;
                      if(ciclistas[4].damage<=100)ciclistas[4].posicion = distancia_meta - distancia4primero;
                      if(ciclistas[5].damage<=100)ciclistas[5].posicion = distancia_meta - distancia5primero;
                      if(ciclistas[6].damage<=100)ciclistas[6].posicion = distancia_meta - distancia6primero;
                      if(ciclistas[7].damage<=100)ciclistas[7].posicion = distancia_meta - distancia7primero;
                      if(ciclistas[8].damage<=100)ciclistas[8].posicion = distancia_meta - distancia8primero;
                      if(ciclistas[9].damage<=100)ciclistas[9].posicion = distancia_meta - distancia9primero;
                  }

              }

              //Para el caso de que no quede nadie (sera q hemos ganado y nos saltamos todo...karkiller!)

              temp = 28;
              // temp stays 28 only when every rival is wrecked.
              for(int i=2;i<=ciclistas_totales;i++)
              {
                  if(ciclistas[i].damage<=100)temp = 0;
              }

              if(temp == 28)
              {
                  // With every rival wrecked, 50 frames later the player is put on the line and
                  // meta.x set to 0, which the end test below reads as the player finishing.
                  tiempo_pos_mortem++;
                  if(tiempo_pos_mortem > 50)
                  {
                      tiempo_pos_mortem = 0;
                      ciclistas[1].posicion = distancia_meta;
                      meta.x = 0;  //Esto es para que termine -> fase = 2;
                  }
              }

              //Para el volante clasificatorio

              if(metavolante_pasada == 0 && ciclistas[1].posicion > (distancia_meta/2))
              {
                  // Intermediate line, once per stage when the player passes half distance: the
                  // player's place is 1 plus the rivals ahead, and places 1 to 3 earn 10, 6 and 3.
                  metavolante_pasada = 1;

                  int puesto_pasado_volante = 1;
                  for(int i2=2;i2<=ciclistas_totales;i2++)
                  {
                      if(ciclistas[i2].posicion > ciclistas[1].posicion)
                      {
                          puesto_pasado_volante++;
                      }
                  }

                  if(puesto_pasado_volante == 1)dinero_ganado = dinero_ganado + 10;
                  if(puesto_pasado_volante == 2)dinero_ganado = dinero_ganado + 6;
                  if(puesto_pasado_volante == 3)dinero_ganado = dinero_ganado + 3;

              }

              //Los ciclistas destrozados se paran

              for(int i=1;i<=ciclistas_totales;i++)
              {
                  // Wrecked riders stop; this runs after the speed clamp, so the clamp cannot
                  // restart them.
                  if(ciclistas[i].damage>100) ciclistas[i].velocidad=0;
              }

            //Si el jugador esta destrozado no avanza

            if(ciclistas[1].damage>100)scroll=0;

            // A wrecked player also gets scroll 0 (the line above), and held right cannot raise it
            // again. Spikes ride 1 px left of and 4 px below the player's position, one more pixel
            // down on pedal frame 2 for every nation except 3.
            if(estado_pinchos>0)
            {
                pincho.x=ciclistas[1].x - 1;
                pincho.y=ciclistas[1].y + 4;
                if(ciclistas[1].frame==2 && ciclista_elegido!=3)pincho.y=pincho.y+1;
            }
            else pincho.y=-100;

            // The pickup scrolls with the player's speed; once 20 px past the left edge it
            // reappears 800 to 1500 px ahead on a random lane.
            fuel.x=fuel.x-ciclistas[1].velocidad;

            if(fuel.x<-20)
            {
                fuel.x=rand(800,1500);
                fuel.y=rand(limite_superior,limite_inferior);
            }

            // Pickup test around the player at screen centre: within 25 px horizontally and from
            // 10 px above to 15 px below. It gives back 2000 energy, floored at 0, and respawns
            // ahead.
            if(fuel.x>((gw/2)-25) && fuel.x<((gw/2)+25) && fuel.y>(ciclistas[1].y-10) && fuel.y<(ciclistas[1].y+15))
            {
                fuel.x=rand(800,1500);
                fuel.y=rand(limite_superior,limite_inferior);
                energia_gastada=energia_gastada-2000;
                if(energia_gastada<0)energia_gastada=0;
            }

          // Stage end for the player: meta.x under gw/2 means the player's position passed
          // distancia_meta - gw/2 (14912 on a 15000 stage with a 176 px screen), or the player is
          // wrecked and the 50-frame countdown ran out.
          if(meta.x < (gw / 2) || (ciclistas[1].damage>100 && tiempo_pos_mortem > 50)) {fase_vieja = fase; tiempo_interfase = 5; fase = 2;}

            // A soft key pauses to the menu; the race state stays, so the menu's play item can
            // resume it through fase 62.
            if(codigotecla == -6 || codigotecla == -7)
            {
              if(tiempo_interfase == 0)
              {
                  fase_vieja = fase; tiempo_interfase = 5;
                  fase = 59;
              }
            }

         // Sky above the road band, then the grey road band of 59 px at the bottom.
         g.setColor(153, 204, 255);
         g.fillRect(0,0, gw, gh - 59);

         g.setColor(153,153,153);
         g.fillRect(0,gh - 59, gw, 59);

         nube1.draw(g);
         nube2.draw(g);

         // Two ground copies 540 px apart; x is restored afterwards so the scroll logic keeps
         // tracking the first copy.
         fondo.draw(g);  //pintamos el primer fondo
         fondo.x = fondo.x + 540;
         fondo.draw(g);  //pintamos el segundo fondo

         fondo.x = fondo.x - 540;

         // Lines are drawn every 64 px across the width, then rayas.x is restored for the next
         // frame's scroll.
         temp = rayas.x;

         while(rayas.x<(gw+16))
         {
           rayas.draw(g);  //pintamos las rayas de la carretera
           rayas.x = rayas.x + 64;
         }

         rayas.x = temp;

         // The finish is drawn once its x is below 300; the intermediate line only while within
         // 300 px either side of 0.
         if(meta.x < 300)meta.draw(g);  //pintamos la linea de meta

         if(metavolante.x < 300 && metavolante.x > -300)metavolante.draw(g);  //pintamos la meta clasificatoria

         g.setColor(255,0,0);

         // Mark at peta/50 - 1: the default cap of 2000 puts it at x 39.
         g.drawLine(peta / 50 - 1, 7, peta / 50 - 1, 12);  //Rojo en la barra energia (marca el combustible maximo)

         barra_velocidad.draw(g);
         barra_energia.draw(g);

         // Anchor 24 is TOP|RIGHT, so the amount is right-aligned 3 px from the edge; elsewhere 20
         // is TOP|LEFT, 17 TOP|HCENTER and 33 BOTTOM|HCENTER.
         g.drawString("$ "+dinero_ganado, gw-3, 3, 24);

         // Banner while the end countdown runs: an intact player means every rival was wrecked, a
         // wrecked player gets the destruction text. A random colour each frame makes it flash.
         if(tiempo_pos_mortem > 0)
         {
             if(ciclistas[1].damage<=100)
             {
                 g.setColor( rand(0,200), rand(0,200), rand(0,200) );
                 g.drawString("YOU WIN ", gw/2, 53, 33);
             }
             if(ciclistas[1].damage>100)
             {
                 g.setColor( rand(0,200), rand(0,200), rand(0,200) );
                 g.drawString("TOTAL DESTRUCTION ", gw/2, 53, 33);
             }
            }

         fuel.draw(g);

         //Se pintan los ciclistas de arriba a abajo

         menor=1;
         // Painter's order: nine passes each pick the undrawn rider with the smallest y, so riders
         // lower on the road are drawn over those above them; ties go to the lower index.
         menory=9999;
         for(int i=1;i<=ciclistas_totales;i++)
            {
                menorescogidos[i] = 0;
            }

         for(int i3=1;i3<=ciclistas_totales;i3++)
         {
            for(int i=1;i<=ciclistas_totales;i++)
            {
                if(ciclistas[i].y<menory && menorescogidos[i]==0)
                {
                    menory = ciclistas[i].y;
                    menor = i;
                }
            }

            menorescogidos[menor]=1;

            ciclistas[menor].draw(g);

            //El pincho del jugador se pinta junto a el

            if(menor == 1)pincho.draw(g);

            menory=9999;
         }

         //Las chispas en caso de choque

         for(int i=1;i<=ciclistas_totales;i++)
         {
           // Sparks last 4 frames: image 1 while the counter is 4 or 3, image 2 at 2 or 1.
           if(ciclistas[i].tiempo_chispas>0)
           {
            chispas.x = ciclistas[i].x;
            chispas.y = ciclistas[i].y;
            chispas.frame = 2;
            if(ciclistas[i].tiempo_chispas>2)chispas.frame = 1;
            chispas.draw(g);
            ciclistas[i].tiempo_chispas--;
           }
         }

         for(int i=1;i<=ciclistas_totales;i++)ciclistas[i].tiempo_humo++;

         // Smoke: the counter's period grows with damage, none at 25 or below, then 6, 11 and 16
         // frames for damage up to 50, up to 75 and above. Its value picks one of three rising
         // puffs. Example: damage 60 cycles 0..10, drawing image 1 up to 5 and image 2 from 6;
         // damage 40 cycles 0..5 and draws only at 3, 4 and 5.
         for(int i=1;i<=ciclistas_totales;i++)
         {
             if(ciclistas[i].damage<=25)ciclistas[i].tiempo_humo = 0;
             if(ciclistas[i].damage>25 && ciclistas[i].damage<=50 && ciclistas[i].tiempo_humo > 5)ciclistas[i].tiempo_humo = 0;
             if(ciclistas[i].damage>50 && ciclistas[i].damage<=75 && ciclistas[i].tiempo_humo > 10)ciclistas[i].tiempo_humo = 0;
             if(ciclistas[i].damage>75 && ciclistas[i].tiempo_humo > 15)ciclistas[i].tiempo_humo = 0;

             if(ciclistas[i].tiempo_humo <= 5) {humo.frame = 1; humo.x = ciclistas[i].x + 3; humo.y = ciclistas[i].y - 20;}
             if(ciclistas[i].tiempo_humo > 5) {humo.frame = 2; humo.x = ciclistas[i].x - 7; humo.y = ciclistas[i].y - 32;}
             if(ciclistas[i].tiempo_humo > 10) {humo.frame = 3; humo.x = ciclistas[i].x - 22; humo.y = ciclistas[i].y - 47;}

             //Para ir subiendo la espiral de humo

             if(ciclistas[i].tiempo_humo > 2 || ciclistas[i].damage>50) humo.draw(g);

         }

         bocat.y = -100;

         //Bocadillos de los ciclistas destrozados

         for(int i=2;i<=ciclistas_totales;i++)
         {
             // A bubble for each wrecked rival on screen: the clip opens a 53 by 21 window above
             // its head, and the image is shifted up 21 px per row so row temp shows through. The
             // slot of the chosen nation uses row 1.
             if(ciclistas[i].damage>100 && ciclistas[i].x>-100 && ciclistas[i].x<gw)
             {

                 bocat.x = ciclistas[i].x + 8;
                 bocat.y = ciclistas[i].y - 28;

                 g.setClip(bocat.x, bocat.y, 53, 21);

                 temp=i;
                 if(i==ciclista_elegido)temp=1;

                 bocat.y=bocat.y-(21*(temp-1));
                 bocat.draw(g);
             }
         }

         // Restore the full clip; later drawing would otherwise be cut to the last bubble.
         g.setClip(0,0,gw,gh);

         //Indicadores de posicion de los rivales

         for(int i=2;i<=ciclistas_totales;i++)
         {
             // Rival markers first, the player's last so it stays on top.
             indicador_pos[i].draw(g);
         }

         //Puntero nuestro

         indicador_pos[1].draw(g);

         //Color negro para que no molesten el color anterior a los ciclistas

         g.setColor(0,0,0);

         }  //Fin de fase = 1

         //Para decir las clasificaciones etapa

         if(fase == 2)
         {
          // Runs once per stage: places riders not yet placed by world position, furthest first,
          // into the remaining places. Their time is the finish count/25 plus the distance still
          // to go/300. Example: with nobody finished, a rider 1000 short gets 0 + 3; with the
          // counter at 200 it gets 8 + 3 = 11.
          if(calcular_clasis == 0)
          {
              calcular_clasis = 1;

              //Para calcular quien se ha quedado rezagado karkillera (en mitad de etapa)

              int primero = 1;
              int primerolugar = 0;

              for(int i3=1;i3<=ciclistas_totales;i3++)
              {

                  for(int i2=1;i2<=ciclistas_totales;i2++)
                  {
                      if(ciclistas[i2].posicion>primerolugar && mayorescogidos[i2] == 0)
                      {
                          primerolugar = ciclistas[i2].posicion;
                          primero = i2;
                      }
                  }

                  for(int i2=1;i2<=ciclistas_totales;i2++)
                  {
                      if(clasificacion_etapa[i2] == 0)
                      {
                           clasificacion_etapa[i2] = primero;
                           tiempo_etapa[i2] = (tiempo_desde_primero / 25) +((distancia_meta - ciclistas[primero].posicion)/300);
                           ciclistas[primero].tiempo_etapa=tiempo_etapa[i2];
                           break;
                      }
                  }

                  // Marked as placed so the next pass finds the next furthest rider.
                  mayorescogidos[primero]=1;
                  primerolugar = 0;

              }
          }

              // Black screen and logo, then black lines on every other row dim the logo behind the
              // table.
              g.setColor(0, 0, 0);
              g.fillRect(0,0, gw, gh);
              menu.draw(g);

              g.setColor(0,0,0);
              for(int i=1;i<gh;i=i+2)
              {
               g.drawLine(0,i,gw,i);
              }

              //Mostrando las clasificaciones

              g.setColor(255,255,255);

              // Row k at y 20k shows the rider in place k and its time. Rider 1 reads PLAYER; the
              // rival slot of the chosen nation reads Spain because it carries the default rider's
              // images and stats.
              for(int i2=1;i2<=ciclistas_totales;i2++)
              {
                  if(clasificacion_etapa[i2] == 1)g.drawString("PLAYER ", 30, i2*20, 20);
                  if(clasificacion_etapa[i2] == 2){ if(ciclista_elegido==2)g.drawString("Spain", 30, i2*20, 20); else g.drawString("France", 30, i2*20, 20);}
                  if(clasificacion_etapa[i2] == 3){ if(ciclista_elegido==3)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Italy", 30, i2*20, 20);}
                  if(clasificacion_etapa[i2] == 4){ if(ciclista_elegido==4)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Germany", 30, i2*20, 20);}
                  if(clasificacion_etapa[i2] == 5){ if(ciclista_elegido==5)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("England", 30, i2*20, 20);}
                  if(clasificacion_etapa[i2] == 6){ if(ciclista_elegido==6)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("USA", 30, i2*20, 20);}
                  if(clasificacion_etapa[i2] == 7){ if(ciclista_elegido==7)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Mexico", 30, i2*20, 20);}
                  if(clasificacion_etapa[i2] == 8){ if(ciclista_elegido==8)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Japan", 30, i2*20, 20);}
                  if(clasificacion_etapa[i2] == 9){ if(ciclista_elegido==9)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Korea", 30, i2*20, 20);}
                  g.drawString(" "+tiempo_etapa[i2], 130, i2*20, 20);
              }

                g.drawString("1º ", 5, 20, 20);
                g.drawString("2º ", 5, 40, 20);
                g.drawString("3º ", 5, 60, 20);
                g.drawString("4º ", 5, 80, 20);
                g.drawString("5º ", 5, 100, 20);
                g.drawString("6º ", 5, 120, 20);
                g.drawString("7º ", 5, 140, 20);
                g.drawString("8º ", 5, 160, 20);
                g.drawString("9º ", 5, 180, 20);

                g.setColor(255,0,0);
                // Title text from the language file followed by the stage number.
                g.drawString(str[1]+etapa,10,2,20);

            // Fire moves on to the general ranking.
            if(tecla5 == 1)
            {
              if(tiempo_interfase == 0)
              {
                  fase_vieja = fase; tiempo_interfase = 5;
                  fase = 3;
              }
            }

         }  //FIN DE FASE 2

         //Pantalla de clasificaciones generales

         if(fase == 3)
         {
          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu.draw(g);

              g.setColor(0,0,0);
              for(int i=1;i<gh;i=i+2)
              {
               g.drawLine(0,i,gw,i);
              }

          g.setColor(255,255,255);

          // Runs once per stage: adds each rider's stage time to its general time, then subtracts
          // the smallest total from all, so the leader has 0 and the others their gap. Example:
          // totals 12, 15 and 20 become 0, 3 and 8. Subtracting one constant keeps every gap, so
          // later stages still add up correctly.
          if(calcular_clasis==1)
          {
           calcular_clasis = 2;
           menortiempo=999999;
           menor=1;
           tiempo_lider=999999;
           for(int i=1;i<=ciclistas_totales;i++)
              {
               ciclistas[i].tiempo_general=ciclistas[i].tiempo_general+ciclistas[i].tiempo_etapa;
              }
           for(int i=1;i<=ciclistas_totales;i++) //Hasta buscar al lider
              {
               if(ciclistas[i].tiempo_general<tiempo_lider)tiempo_lider=ciclistas[i].tiempo_general;
              }

           //Para que el lider pase a tener 0 y osotros con su tiempo de retraso

           for(int i=1;i<=ciclistas_totales;i++)
              {
               ciclistas[i].tiempo_general=ciclistas[i].tiempo_general-tiempo_lider;
              }
           for(int i=1;i<=ciclistas_totales;i++)
              {
               menores_general_cogidos[i]=0;
              }
           // Selection sort into clasificacion_general: each pass takes the unpicked rider with
           // the smallest time, ties going to the lower index.
           for(int i3=1;i3<=ciclistas_totales;i3++)
              {
               for(int i=1;i<=ciclistas_totales;i++)
               {
                if(ciclistas[i].tiempo_general<menortiempo && menores_general_cogidos[i]==0)
                    {
                     menortiempo = ciclistas[i].tiempo_general;
                     menor = i;
                    }
               }

                menores_general_cogidos[menor]=1;
                clasificacion_general[i3] = menor;
                tiempo_general[i3] = ciclistas[menor].tiempo_general;

                menortiempo=999999;
              }

          }

          // After stage 1 the general ranking matches the stage ranking, so the stage table is
          // shown.
          if(etapa == 1)
          {
             for(int i2=1;i2<=ciclistas_totales;i2++)
          {
           if(clasificacion_etapa[i2] == 1)g.drawString("PLAYER ", 30, i2*20, 20);
           if(clasificacion_etapa[i2] == 2) {if(ciclista_elegido==2)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("France", 30, i2*20, 20);}
           if(clasificacion_etapa[i2] == 3) {if(ciclista_elegido==3)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Italy", 30, i2*20, 20);}
           if(clasificacion_etapa[i2] == 4) {if(ciclista_elegido==4)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Germany", 30, i2*20, 20);}
           if(clasificacion_etapa[i2] == 5) {if(ciclista_elegido==5)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("England", 30, i2*20, 20);}
           if(clasificacion_etapa[i2] == 6) {if(ciclista_elegido==6)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("USA", 30, i2*20, 20);}
           if(clasificacion_etapa[i2] == 7) {if(ciclista_elegido==7)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Mexico", 30, i2*20, 20);}
           if(clasificacion_etapa[i2] == 8) {if(ciclista_elegido==8)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Japan", 30, i2*20, 20);}
           if(clasificacion_etapa[i2] == 9) {if(ciclista_elegido==9)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Korea", 30, i2*20, 20);}
          g.drawString(" "+tiempo_etapa[i2], 130, i2*20, 20);
          }
          }
          else
          {
           for(int i2=1;i2<=ciclistas_totales;i2++)
          {
           if(clasificacion_general[i2] == 1)g.drawString("PLAYER ", 30, i2*20, 20);
           if(clasificacion_general[i2] == 2) {if(ciclista_elegido==2)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("France", 30, i2*20, 20);}
           if(clasificacion_general[i2] == 3) {if(ciclista_elegido==3)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Italy", 30, i2*20, 20);}
           if(clasificacion_general[i2] == 4) {if(ciclista_elegido==4)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Germany", 30, i2*20, 20);}
           if(clasificacion_general[i2] == 5) {if(ciclista_elegido==5)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("England", 30, i2*20, 20);}
           if(clasificacion_general[i2] == 6) {if(ciclista_elegido==6)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("USA", 30, i2*20, 20);}
           if(clasificacion_general[i2] == 7) {if(ciclista_elegido==7)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Mexico", 30, i2*20, 20);}
           if(clasificacion_general[i2] == 8) {if(ciclista_elegido==8)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Japan", 30, i2*20, 20);}
           if(clasificacion_general[i2] == 9) {if(ciclista_elegido==9)g.drawString("Spain ", 30, i2*20, 20); else g.drawString("Korea", 30, i2*20, 20);}
          g.drawString(" "+tiempo_general[i2], 130, i2*20, 20);
          }
          }

                g.drawString("1º ", 5, 20, 20);
                g.drawString("2º ", 5, 40, 20);
                g.drawString("3º ", 5, 60, 20);
                g.drawString("4º ", 5, 80, 20);
                g.drawString("5º ", 5, 100, 20);
                g.drawString("6º ", 5, 120, 20);
                g.drawString("7º ", 5, 140, 20);
                g.drawString("8º ", 5, 160, 20);
                g.drawString("9º ", 5, 180, 20);

            g.setColor(255,0,0);
            g.drawString(str[2], gw-10,2,24);

            if(tecla5 == 1)
            {
              if(tiempo_interfase == 0)
              {
                  fase_vieja = fase; tiempo_interfase = 5;
                  fase = 4;
                  // After stage 10 the season ends on the final screen instead of the shop.
                  if(etapa==10)fase=5;
              }
            }

         }

         //Pantalla de premios de la etapa y tienda

         if(fase == 4)
         {

          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu.draw(g);

              g.setColor(0,0,0);
              for(int i=1;i<gh;i=i+2)
              {
               g.drawLine(0,i,gw,i);
              }

          g.setColor(255,255,255);

          // Runs once per stage: the player's stage place pays 30, 20, 18, 15, 12, 10, 8, 5 or 3,
          // and from stage 2 a general place of 1 to 3 adds 10, 6 or 3, on top of race earnings.
          // Example: 12 earned in the race, 3rd in the stage and 2nd overall give 12 + 18 + 6 =
          // 36.
          if(calcular_clasis == 2)
          {
              calcular_clasis = 3;

              if(clasificacion_etapa[1] == 1)dinero_ganado = dinero_ganado + 30;
              if(clasificacion_etapa[2] == 1)dinero_ganado = dinero_ganado + 20;
              if(clasificacion_etapa[3] == 1)dinero_ganado = dinero_ganado + 18;
              if(clasificacion_etapa[4] == 1)dinero_ganado = dinero_ganado + 15;
              if(clasificacion_etapa[5] == 1)dinero_ganado = dinero_ganado + 12;
              if(clasificacion_etapa[6] == 1)dinero_ganado = dinero_ganado + 10;
              if(clasificacion_etapa[7] == 1)dinero_ganado = dinero_ganado + 8;
              if(clasificacion_etapa[8] == 1)dinero_ganado = dinero_ganado + 5;
              if(clasificacion_etapa[9] == 1)dinero_ganado = dinero_ganado + 3;

              if(clasificacion_general[1] == 1 && etapa>1)dinero_ganado = dinero_ganado + 10;
              if(clasificacion_general[2] == 1 && etapa>1)dinero_ganado = dinero_ganado + 6;
              if(clasificacion_general[3] == 1 && etapa>1)dinero_ganado = dinero_ganado + 3;

              dinero_total = dinero_total + dinero_ganado;
              // A wrecked player's damage is held at 101, still over the 100 limit.
              if(ciclistas[1].damage>101)ciclistas[1].damage=101;

          }

          g.setColor(255, 255, 255);

             // The verdict line is drawn only for Spanish.
             if(idioma==1)  //Spanish
             {
           if(clasificacion_etapa[1] == 1)g.drawString("¡Has ganado! ", gw/2, 2,17);
           if(clasificacion_etapa[2] == 1)g.drawString("Por poco :@ ", gw/2, 2,17);
           if(clasificacion_etapa[3] == 1)g.drawString("No está mal ", gw/2, 2,17);
           if(clasificacion_etapa[4] == 1)g.drawString("Otra vez será ", gw/2, 2,17);
           if(clasificacion_etapa[5] == 1)g.drawString("Del medio ", gw/2, 2,17);
           if(clasificacion_etapa[6] == 1)g.drawString("Necesita Mejorar ", gw/2, 2,17);
           if(clasificacion_etapa[7] == 1)g.drawString("Globeroooo", gw/2, 2,17);
           if(clasificacion_etapa[8] == 1)g.drawString("Mal dia eh ", gw/2, 2,17);
           if(clasificacion_etapa[9] == 1)g.drawString("Vaya pájara eh", gw/2, 2,17);
             }

          g.setColor(0, 255, 255);
          g.drawString(str[3]+dinero_ganado, 2, 30,20);

          g.drawString(str[4]+dinero_total, 2, 50,20);

          g.setColor(60, 60, 0);
          g.fillRect(1,98,gw-3, 67);

          g.setColor(120, 120, 0);
          g.drawRect(1,98,gw-3, 67);

          g.setColor(255, 255, 255);
          // White copies offset 1 px each way behind a black copy outline the shop title.
          g.drawString(str[5], (gw / 2) + 1, 79, 17);  //SHOP
          g.drawString(str[5], (gw / 2) + 1, 81, 17);  //SHOP
          g.drawString(str[5], (gw / 2) - 1, 79, 17);  //SHOP
          g.drawString(str[5], (gw / 2) - 1, 81, 17);  //SHOP
          g.setColor(0, 0, 0);
          g.drawString(str[5], (gw / 2), 80, 17);  //SHOP

          // Cursor steps 20 px over three items, 100 repair, 120 spikes, 140 continue, wrapping at
          // both ends.
          if(up==1)posicion_indicador_comprar=posicion_indicador_comprar-20;
          if(down==1)posicion_indicador_comprar=posicion_indicador_comprar+20;
          if(posicion_indicador_comprar<100)posicion_indicador_comprar=140;
          if(posicion_indicador_comprar>140)posicion_indicador_comprar=100;

          // Four arrows 2 px apart, each 30 darker, form a fading trail behind the pulsing cursor;
          // the other menus draw the same pattern.
          g.setColor(variable_color, 0, 0);
          g.drawString(">", 18, posicion_indicador_comprar-1, 24);

          g.setColor(variable_color-30, 0, 0);
          g.drawString(">", 16, posicion_indicador_comprar-1, 24);

          g.setColor(variable_color-60, 0, 0);
          g.drawString(">", 14, posicion_indicador_comprar-1, 24);

          g.setColor(variable_color-90, 0, 0);
          g.drawString(">", 12, posicion_indicador_comprar-1, 24);

          if(posicion_indicador_comprar==100)g.setColor(variable_color, 0, 0);
                                         else g.setColor(255, 255, 255);
          g.drawString(str[6]+ciclistas[1].damage, 20, 100,20);

          if(posicion_indicador_comprar==120)g.setColor(variable_color, 0, 0);
                                         else g.setColor(255, 255, 255);
          g.drawString(str[7]+estado_pinchos, 20, 120,20);

          if(posicion_indicador_comprar==140)g.setColor(variable_color, 0, 0);
                                         else g.setColor(255, 255, 255);
          g.drawString(str[8]+(etapa+1), 20, 140,20);

            if(tecla5 == 1)
            {
              if(tiempo_interfase == 0)
              {
                  // A shorter lockout of 2 frames lets the player buy several times quickly.
                  tiempo_interfase = 2;
                  // Repair: 10 money removes 10 damage; any confirm press in the shop then clears
                  // damage below 10 to 0.
                  if(posicion_indicador_comprar==100 && dinero_total>=10 && ciclistas[1].damage >= 10)
                  {
                      ciclistas[1].damage=ciclistas[1].damage-10;
                      dinero_total = dinero_total - 10;
                  }
                  if(ciclistas[1].damage < 10)ciclistas[1].damage=0;
                  // Spikes: 10 money adds 5 charges while at 25 or fewer, and any result above 25
                  // becomes 30. Example: 20 becomes 25, 22 becomes 30, 25 becomes 30, and at 30 no
                  // purchase is possible.
                  if(posicion_indicador_comprar==120 && dinero_total>=10 && estado_pinchos<=25)
                  {
                      estado_pinchos = estado_pinchos + 5;
                      dinero_total = dinero_total - 10;
                      if(estado_pinchos>25)estado_pinchos=30;
                  }
                  if(posicion_indicador_comprar==140)
                  {
                     fase_vieja = fase;

                     // In demo mode continue leads to the code screen with its entry reset and
                     // jugando cleared; otherwise the next stage starts with the next ground type.
                     if(modo_demo==1)
                     {
                        fase = 110;
                        palabra = "";
                        mostrar_=0;
                        indice_password=1;
                        jugando=0;
                     }
                     if(modo_demo==0)
                     {
                        etapa++;
                        fase = 1; tipo_etapa++;
                        if(tipo_etapa > 5)tipo_etapa = 1;
                     }
                     // Both paths reset the stage and reload the ground; the cursor goes back to
                     // repair.
                     reiniciar(); cambiar_fondo(); posicion_indicador_comprar = 100;
                  }
              }
            }

         }  //FIN DE FASE 4 TUNEADORES

         if(fase == 5)
         {

          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu.draw(g);

              g.setColor(0,0,0);
              for(int i=1;i<gh;i=i+2)
              {
               g.drawLine(0,i,gw,i);
              }

          g.setColor(255,255,255);

          // Season end: if the player leads the general ranking the winning texts show; otherwise
          // the player's place is found by scanning clasificacion_general.
          if(clasificacion_general[1] == 1)
          {
          g.drawString(str[9], 2, 60, 20);
          g.drawString(str[10], 2, 80, 20);
          }
          else
          {
           int posicion;
           // Stops at the place holding rider 1; if no place holds it the loop ends at 10.
           for (posicion=1;posicion<=ciclistas_totales && clasificacion_general[posicion] != 1;posicion++)
              {
              }
           g.drawString(str[11]+posicion+"º", 2, 10, 20);
           g.drawString(str[10], 2, 30, 20);
           g.drawString(str[12], 2, 50, 20);
          }

            if(tecla5 == 1)
            {
              if(tiempo_interfase == 0)
              {
                  fase_vieja = fase; tiempo_interfase = 5;
                  // Goes to name entry; jugando 0 makes the menu start a new game next time.
                  fase = 101;
                  escribiendo=1;
                  jugando=0;
              }
            }

         }

         //Pantalla de carga

         if(fase == 57)
         {
          // Loading screen: the first frame only starts the timer, and from the second the logo
          // shows centred. It ends on fire, a soft key or after 5 s.
          g.setColor(0, 0, 0);
          g.fillRect(0,0, this.getWidth(), this.getHeight());

          gw = this.getWidth();
          gh = this.getHeight();

          if(programa_iniciado==1)
          {
          menu.x=gw/2-88;
          menu.y=gh/2-15;

          menu.draw(g);
          }
          if(programa_iniciado==0)
          {
           programa_iniciado=1;

           tiempoviejo3 = System.currentTimeMillis();
          }
            if(tecla5 == 1 || codigotecla == -6 || codigotecla == -7 || System.currentTimeMillis() > tiempoviejo3+5000)
            {
                fase_vieja = fase; tiempo_interfase = 5;
                fase = 58;
                tiempoviejo3 = System.currentTimeMillis();

           // The logo is replaced by the menu image, with the collector run around the load.
           menu.sprites[1] = null;
           esperar();
           menu.addFrame(1,"/menu.png");
           menu.x=gw/2-88;
           menu.y=0;
           esperar();

           // Every position tied to the screen height is redone with the size read at the top of
           // this screen, including the road limits first computed in field initialisers.
           rayas.y = gh - 30;
           meta.y = gh - 30;
           metavolante.y = gh - 32;
           for(int i=1;i<=ciclistas_totales;i++)
           {
              indicador_pos[i].y = gh - 2;
           }
           ciclistas[1].x = gw / 2;
           ciclistas[1].y = gh - 50;
           limite_inferior = gh-12;
           limite_superior = gh-60;
           fondo.y = gh - 59 - fondo.sprites[1].getHeight() / 2;
           fuel.y = gh - 30;

           //Preparamos la pantalla "welcome"

           u=gw;
           // The welcome words start off screen: WELCOME at the right edge, TO above the top, the
           // third word left of the screen and the last word below the bottom.
           v=-20;
           w=-40;
           x=gh;

           // Font sizes measured once for the yellow frames behind the words.
           alto_fuente=fuente3.getHeight();
           ancho_fuente1=fuente3.stringWidth("WELCOME");
           ancho_fuente2=fuente3.stringWidth("TO");
           ancho_fuente3=fuente3.stringWidth("KARKILLER");
           ancho_fuente4=fuente3.stringWidth("PocketArcade");

            }

         }

         //La pantalla de "welcome to KARKILLER"

         if(fase == 58)
         {

           g.setColor(0, 0, 0);
           g.fillRect(0,0, gw, gh);
           menu.draw(g);

           // Each word slides 5 px per frame until it reaches its rest spot: x 10, y 55, right
           // edge at gw - 10, and y 110.
           if(u > 10) u-=5;
           if(v < 55) v+=5;
           if(w < (gw - 10)) w+=5;
           if(x > 110) x-=5;

           //ENMARCAMOS EN AMARILLO

           g.setColor(255, 255, 0);
           // Yellow frames reach 2 px past the text on each side and 2 px beyond the font height.
           g.fillRect(u-2,29, ancho_fuente1+4, alto_fuente+2);  //<-WELCOME
           g.fillRect((gw/2)-(ancho_fuente2/2)-2,v-1, ancho_fuente2+4, alto_fuente+2);  //<-TO
           g.fillRect(w-ancho_fuente3-2,79, ancho_fuente3+4, alto_fuente+2);  //<-KARKILLER
           g.fillRect((gw/2)-(ancho_fuente4/2)-2,x-1, ancho_fuente4+4, alto_fuente+2);  //<-PocketArcade

           //AHORA DIBUJAMOS LAS LETREKAS

           g.setColor(255, 0, 0);
           g.drawString("WELCOME", u, 30, 20);
           g.drawString("TO", gw/2, v, 17);
           g.drawString("KARKILLER", w, 80, 24);

           g.setColor(10, 0, 0);  //Sombra oscura para efecto 3D
           g.drawString("PocketArcade", (gw/2)+1, x+1, 17);
           g.setColor(255, 0, 0);  //Rojo para efecto 3D
           g.drawString("PocketArcade", gw/2, x, 17);

            // Leaves on fire after the lockout, or 7 s after the loading screen ended; with no
            // language chosen yet the list comes first, otherwise the texts load straight away.
            if((tecla5 == 1 && tiempo_interfase == 0) || System.currentTimeMillis() > tiempoviejo3+7000)
            {
                fase_vieja = fase; tiempo_interfase = 5;

                if(idioma==0)fase=80;  //Preguntamos por el idioma, primera vez que lo iniciamos
                else fase = 81;
            }

         }

         //La pantalla del menu

         if(fase == 59)
         {
          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu.draw(g);

           // Left and right cycle through seven items, wrapping both ways; only the current item's
           // text is drawn, between pulsing arrows 28 px above the bottom.
           if(left==1)posicion_indicador_menu--;
           if(right==1)posicion_indicador_menu++;
           if(posicion_indicador_menu>7)posicion_indicador_menu=1;
           if(posicion_indicador_menu<1)posicion_indicador_menu=7;

          int fila=gh-28;

          g.setColor(variable_color, variable_color, variable_color);
          g.drawString(">", (gw / 2) + 56 , fila, 20);
          g.drawString("<", (gw / 2) - 56, fila, 24);
          g.setColor(variable_color-30, variable_color-30, variable_color-30);
          g.drawString(">", (gw / 2) + 54, fila, 20);
          g.drawString("<", (gw / 2) - 54, fila, 24);
          g.setColor(variable_color-60, variable_color-60, variable_color-60);
          g.drawString(">", (gw / 2) + 52, fila, 20);
          g.drawString("<", (gw / 2) - 52, fila, 24);
          g.setColor(variable_color-90, variable_color-90, variable_color-90);
          g.drawString(">", (gw / 2) + 50, fila, 20);
          g.drawString("<", (gw / 2) - 50, fila, 24);

          g.setColor(variable_color, variable_color, variable_color);  //Para los textos del menu (que tambien se iluminan)

          if(posicion_indicador_menu==1)g.drawString(str[16], gw / 2, fila,17);
          if(posicion_indicador_menu==2)g.drawString(str[17], gw / 2, fila,17);
          if(posicion_indicador_menu==3)g.drawString(str[18], gw / 2, fila,17);
          if(posicion_indicador_menu==4)g.drawString(str[19], gw / 2, fila,17);
          if(posicion_indicador_menu==5)g.drawString(str[20], gw / 2, fila,17);
          if(posicion_indicador_menu==6)g.drawString(str[5], gw / 2, fila,17);

          if(posicion_indicador_menu==7)g.drawString(str[21], gw / 2, fila,17);
          if((tecla5 == 1 || codigotecla == -6 || codigotecla == -7) && tiempo_interfase == 0)
            {
                fase_vieja = fase; tiempo_interfase = 5;

               if(posicion_indicador_menu==1)
               {
                  // Play goes through the continue screen once a game exists, otherwise to rider
                  // choice, marking a game as started.
                  if(jugando==1) fase = 62;
                  else {fase = 63; jugando=1;}
               }
               if(posicion_indicador_menu==2)fase = 60;  //Ayuda
               if(posicion_indicador_menu==3)fase = 70;  //Opciones
               if(posicion_indicador_menu==4)fase = 90;  //Creditos
               if(posicion_indicador_menu==5)fase = 101;  //Highscore
               // The shop item opens the code screen with its entry reset.
               if(posicion_indicador_menu==6)
               {
                  fase = 110;
                  palabra = "";
                  mostrar_=0;
                  indice_password=1;
               }
               if(posicion_indicador_menu==7)salir=1;
            }
         }

        //La pantalla de ayuda

        if(fase == 60)
        {
          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu_oscuro.draw(g);
          g.setColor(255, 255, 255);

          // Up scrolls the text down and down scrolls it up, 20 px per press, between offsets 0
          // and -290.
          if(up==1)posicion_indicador_ayuda = posicion_indicador_ayuda + 20;
          if(down==1)posicion_indicador_ayuda = posicion_indicador_ayuda - 20;
          if(posicion_indicador_ayuda>0)posicion_indicador_ayuda=0;
          if(posicion_indicador_ayuda<-290)posicion_indicador_ayuda=-290;

          int base=posicion_indicador_ayuda;

          g.drawString(str[17], gw / 2, base+4,17);
          g.drawString(str[22], gw / 2, base+30,17);
          g.drawString(str[23], gw / 2, base+50,17);
          g.drawString(str[24], gw / 2, base+70,17);
          g.drawString(str[25], gw / 2, base+90,17);
          g.drawString(str[26], gw / 2, base+110,17);
          g.drawString(str[27], gw / 2, base+130,17);
          g.drawString(str[28], gw / 2, base+150,17);
          g.drawString(str[29], gw / 2, base+180,17);
          g.drawString(str[30], gw / 2, base+200,17);
          g.drawString(str[31], gw / 2, base+220,17);
          g.drawString(str[32], gw / 2, base+240,17);
          g.drawString(str[33], gw / 2, base+260,17);
          g.drawString(str[34], gw / 2, base+280,17);
          g.drawString(str[35], gw / 2, base+310,17);
          g.drawString(str[36], gw / 2, base+330,17);
          g.drawString(str[37], gw / 2, base+350,17);
          g.drawString(str[38], gw / 2, base+370,17);
          g.drawString(str[39], gw / 2, base+390,17);

          if(tecla5 == 1 && tiempo_interfase == 0) {fase_vieja = fase; fase = 59; tiempo_interfase = 5;}

        }

        //Continuar o empezar partida nueva

        if(fase == 62)
        {
          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu_oscuro.draw(g);

          // Two items, continue at y 30 and new game at 50, wrapping.
          if(up==1)posicion_indicador_continuar=posicion_indicador_continuar-20;
          if(down==1)posicion_indicador_continuar=posicion_indicador_continuar+20;
          if(posicion_indicador_continuar<30)posicion_indicador_continuar=50;
          if(posicion_indicador_continuar>50)posicion_indicador_continuar=30;

          g.setColor(variable_color, 0, 0);
          g.drawString(">", (gw / 2) - 42, posicion_indicador_continuar-1, 24);
          g.setColor(variable_color-30, 0, 0);
          g.drawString(">", (gw / 2) - 44, posicion_indicador_continuar-1, 24);
          g.setColor(variable_color-60, 0, 0);
          g.drawString(">", (gw / 2) - 46, posicion_indicador_continuar-1, 24);
          g.setColor(variable_color-90, 0, 0);
          g.drawString(">", (gw / 2) - 48, posicion_indicador_continuar-1, 24);

          if(posicion_indicador_continuar==30)g.setColor(variable_color, variable_color-100, variable_color-100);
                                       else g.setColor(255, 255, 255);
          g.drawString(str[40], (gw / 2) - 40, 30,20);
          if(posicion_indicador_continuar==50)g.setColor(variable_color, variable_color-100, variable_color-100);
                                       else g.setColor(255, 255, 255);
          g.drawString(str[41], (gw / 2) - 40, 50,20);

          if((codigotecla == -6 || codigotecla == -7 || tecla5 == 1) && tiempo_interfase == 0)
          {
              // Continue returns to the race with its state untouched; new game goes to rider
              // choice. The cursor is set back to continue after any confirm.
              if(posicion_indicador_continuar==30){ fase_vieja = fase; fase=1; tiempo_interfase = 5;}
              if(posicion_indicador_continuar==50){ fase_vieja = fase; fase=63; tiempo_interfase = 5;}
              posicion_indicador_continuar=30;
          }

        }

        //--------------------- Eleccion de ciclista ------------------------//

        if(fase == 63)
        {

          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu_oscuro.draw(g);
          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, 20);

          // In demo mode up and down are ignored, so the cursor stays on its row; rows 20 to 180
          // in steps of 20 map to nations 1 to 9.
          if(up==1 && modo_demo==0)posicion_indicador_elegir_player=posicion_indicador_elegir_player-20;
          if(down==1&& modo_demo==0)posicion_indicador_elegir_player=posicion_indicador_elegir_player+20;
          if(posicion_indicador_elegir_player<20)posicion_indicador_elegir_player=180;
          if(posicion_indicador_elegir_player>180)posicion_indicador_elegir_player=20;

          g.setColor(variable_color, 0, 0);
          g.drawString(">", (gw / 2) - 42, posicion_indicador_elegir_player-1, 24);
          g.setColor(variable_color-30, 0, 0);
          g.drawString(">", (gw / 2) - 44, posicion_indicador_elegir_player-1, 24);
          g.setColor(variable_color-60, 0, 0);
          g.drawString(">", (gw / 2) - 46, posicion_indicador_elegir_player-1, 24);
          g.setColor(variable_color-90, 0, 0);
          g.drawString(">", (gw / 2) - 48, posicion_indicador_elegir_player-1, 24);

          g.setColor(255,0,0);
          g.drawString(str[42], 2,1,20);

          int fila = 20;
          if(posicion_indicador_elegir_player==fila) g.setColor(variable_color, variable_color-100, variable_color-100); else g.setColor(255, 255, 255);
          g.drawString("Spain", (gw / 2) - 40, fila,20);
          fila = fila + 20;
          if(posicion_indicador_elegir_player==fila) g.setColor(variable_color, variable_color-100, variable_color-100); else g.setColor(255, 255, 255);
          g.drawString("France", (gw / 2) - 40, fila,20);
          fila = fila + 20;
          if(posicion_indicador_elegir_player==fila) g.setColor(variable_color, variable_color-100, variable_color-100); else g.setColor(255, 255, 255);
          g.drawString("Italy", (gw / 2) - 40, fila,20);
          fila = fila + 20;
          if(posicion_indicador_elegir_player==fila) g.setColor(variable_color, variable_color-100, variable_color-100); else g.setColor(255, 255, 255);
          g.drawString("Germany", (gw / 2) - 40, fila,20);
          fila = fila + 20;
          if(posicion_indicador_elegir_player==fila) g.setColor(variable_color, variable_color-100, variable_color-100); else g.setColor(255, 255, 255);
          g.drawString("England", (gw / 2) - 40, fila,20);
          fila = fila + 20;
          if(posicion_indicador_elegir_player==fila) g.setColor(variable_color, variable_color-100, variable_color-100); else g.setColor(255, 255, 255);
          g.drawString("USA", (gw / 2) - 40, fila,20);
          fila = fila + 20;
          if(posicion_indicador_elegir_player==fila) g.setColor(variable_color, variable_color-100, variable_color-100); else g.setColor(255, 255, 255);
          g.drawString("Mexico", (gw / 2) - 40, fila,20);
          fila = fila + 20;
          if(posicion_indicador_elegir_player==fila) g.setColor(variable_color, variable_color-100, variable_color-100); else g.setColor(255, 255, 255);
          g.drawString("Japan", (gw / 2) - 40, fila,20);
          fila = fila + 20;
          if(posicion_indicador_elegir_player==fila) g.setColor(variable_color, variable_color-100, variable_color-100); else g.setColor(255, 255, 255);
          g.drawString("Korea", (gw / 2) - 40, fila,20);

          if(tecla5==1 && tiempo_interfase==0)
          {
              tiempo_interfase=5;
                  // The rival slot that wore the player's sprite in the last run gets back its own
                  // stats, which the player has held since then.
                  ciclistas[ciclista_elegido].velocidad_maxima = ciclistas[1].velocidad_maxima;
                  ciclistas[ciclista_elegido].fuerza = ciclistas[1].fuerza;
                  // Row y / 20 gives the nation; the player takes that nation's speed cap and
                  // force from the table set in the constructor.
                  if(posicion_indicador_elegir_player==20)
                  {
                     ciclista_elegido=1;
                     ciclistas[1].velocidad_maxima = 20;
                     ciclistas[1].fuerza = 2;
                  }
                  if(posicion_indicador_elegir_player==40)
                  {
                     ciclista_elegido=2;
                     ciclistas[1].velocidad_maxima = 16;
                     ciclistas[1].fuerza = 2;
                  }
                  if(posicion_indicador_elegir_player==60)
                  {
                     ciclista_elegido=3;
                     ciclistas[1].velocidad_maxima = 24;
                     ciclistas[1].fuerza = 2;
                  }
                  if(posicion_indicador_elegir_player==80)
                  {
                     ciclista_elegido=4;
                     ciclistas[1].velocidad_maxima = 18;
                     ciclistas[1].fuerza = 3;
                  }
                  if(posicion_indicador_elegir_player==100)
                  {
                     ciclista_elegido=5;
                     ciclistas[1].velocidad_maxima = 16;
                     ciclistas[1].fuerza = 2;
                  }
                  if(posicion_indicador_elegir_player==120)
                  {
                     ciclista_elegido=6;
                     ciclistas[1].velocidad_maxima = 22;
                     ciclistas[1].fuerza = 2;
                  }
                  if(posicion_indicador_elegir_player==140)
                  {
                     ciclista_elegido=7;
                     ciclistas[1].velocidad_maxima = 12;
                     ciclistas[1].fuerza = 2;
                  }
                  if(posicion_indicador_elegir_player==160)
                  {
                     ciclista_elegido=8;
                     ciclistas[1].velocidad_maxima = 10;
                     ciclistas[1].fuerza = 4;
                  }
                  if(posicion_indicador_elegir_player==180)
                  {
                     ciclista_elegido=9;
                     ciclistas[1].velocidad_maxima = 15;
                     ciclistas[1].fuerza = 3;
                  }

                  // The chosen nation's slot takes 20 and 2 to match the default images
                  // cambiar_player gives it. Example: picking Italy gives the player 24 and 2, and
                  // rival 3 gets 20 and 2 with the default images.
                  ciclistas[ciclista_elegido].velocidad_maxima = 20;
                  ciclistas[ciclista_elegido].fuerza = 2;

                  // A new season: stage 1, no money, empty rankings and times, all damage cleared
                  // and no spikes.
                  etapa=1; tipo_etapa=1; dinero_total=0; dinero_ganado=0; tiempo_desde_primero=0;
                  for(int i=1;i<=ciclistas_totales;i++){ clasificacion_etapa[i]=0; tiempo_etapa[i]=0; mayorescogidos[i]=0;
                  clasificacion_general[i]=0; tiempo_general[i]=0; ciclistas[i].tiempo_etapa=0; ciclistas[i].tiempo_general=0;}
                  for(int i=1;i<=ciclistas_totales;i++){ciclistas[i].damage = 0;}
                  estado_pinchos=0;
                  // reiniciar resets the stage, then the ground and rider images are reloaded for
                  // stage type 1 and the new nation.
                  reiniciar(); cambiar_fondo(); cambiar_player();

                  fase_vieja = fase; fase=1;
          }

        }

      //Opciones

      if(fase == 70)
      {
          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu_oscuro.draw(g);

          // Items at 30 back to menu, 50 sound, 70 language; the language item leaves fase_vieja
          // at 70, which the text loader later uses to return here.
          if(up==1)posicion_indicador_opciones=posicion_indicador_opciones-20;
          if(down==1)posicion_indicador_opciones=posicion_indicador_opciones+20;
          if(posicion_indicador_opciones<30)posicion_indicador_opciones=70;
          if(posicion_indicador_opciones>70)posicion_indicador_opciones=30;

          g.setColor(variable_color, 0, 0);
          g.drawString(">", (gw / 2) - 42, posicion_indicador_opciones-1, 24);
          g.setColor(variable_color-30, 0, 0);
          g.drawString(">", (gw / 2) - 44, posicion_indicador_opciones-1, 24);
          g.setColor(variable_color-60, 0, 0);
          g.drawString(">", (gw / 2) - 46, posicion_indicador_opciones-1, 24);
          g.setColor(variable_color-90, 0, 0);
          g.drawString(">", (gw / 2) - 48, posicion_indicador_opciones-1, 24);


          if(posicion_indicador_opciones==30)g.setColor(variable_color, variable_color-100, variable_color-100);
                                      else g.setColor(255, 255, 255);
          g.drawString(str[43], (gw / 2) - 40, 30,20);

          if(posicion_indicador_opciones==50)g.setColor(variable_color, variable_color-100, variable_color-100);
                                      else g.setColor(255, 255, 255);
          g.drawString(str[45], (gw / 2) - 40, 50,20);

          if(posicion_indicador_opciones==70)g.setColor(variable_color, variable_color-100, variable_color-100);
                                      else g.setColor(255, 255, 255);
          g.drawString(str[44], (gw / 2) - 40, 70,20);


          if((tecla5 == 1 || codigotecla == -6 || codigotecla == -7) && tiempo_interfase == 0)
          {
           if(posicion_indicador_opciones==30) {fase_vieja = fase; fase = 59; tiempo_interfase = 5;}
           if(posicion_indicador_opciones==50) {fase_vieja = fase; fase = 71; tiempo_interfase = 5;}
           if(posicion_indicador_opciones==70) {fase_vieja = fase; fase = 80; tiempo_interfase = 5;}
          }

        }

        if(fase == 71)
        {
          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu_oscuro.draw(g);

          if(up==1)posicion_indicador_sonido=posicion_indicador_sonido-20;
          if(down==1)posicion_indicador_sonido=posicion_indicador_sonido+20;
          if(posicion_indicador_sonido<30)posicion_indicador_sonido=50;
          if(posicion_indicador_sonido>50)posicion_indicador_sonido=30;

          g.setColor(variable_color, 0, 0);
          g.drawString(">", (gw / 2) - 42, posicion_indicador_sonido-1, 24);
          g.setColor(variable_color-30, 0, 0);
          g.drawString(">", (gw / 2) - 44, posicion_indicador_sonido-1, 24);
          g.setColor(variable_color-60, 0, 0);
          g.drawString(">", (gw / 2) - 46, posicion_indicador_sonido-1, 24);
          g.setColor(variable_color-90, 0, 0);
          g.drawString(">", (gw / 2) - 48, posicion_indicador_sonido-1, 24);


          if(posicion_indicador_sonido==30)g.setColor(variable_color, variable_color-100, variable_color-100);
                                      else g.setColor(255, 255, 255);
          g.drawString(str[46], (gw / 2) - 40, 30,20);

          if(posicion_indicador_sonido==50)g.setColor(variable_color, variable_color-100, variable_color-100);
                                      else g.setColor(255, 255, 255);
          g.drawString(str[47], (gw / 2) - 40, 50,20);


          if((tecla5 == 1 || codigotecla == -6 || codigotecla == -7) && tiempo_interfase == 0)
          {
           // Off stops the music; on starts it and records the time for the restart check at the
           // end of paint. Any error, including one from a player that was never created, is
           // ignored.
           if(posicion_indicador_sonido==30) {sonidoon=0;  try  {  musica.stop();  }  catch(Exception e3) {  }}
           if(posicion_indicador_sonido==50) {sonidoon=1;  try  {  musica.start();  }  catch(Exception e4) {  }  tiempo_musica = System.currentTimeMillis();}

           // Returns to options when opened from there, otherwise to the menu.
           if(fase_vieja == 70) {fase_vieja = fase; fase = 70; tiempo_interfase = 5;}
           else {fase_vieja = fase; fase = 59; tiempo_interfase = 5;}

          }

        }

         //La pantalla para seleccionar el idioma

         if(fase == 80)
         {

          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu_oscuro.draw(g);

          // Up and down step through 34 languages, wrapping; the list scrolls so the selected
          // entry sits at y 60 beside the fixed arrow. Entry k is drawn at 60 + 20 * (k -
          // selection): ENGLISH, entry 5, is at 60 when 5 is selected.
          if(up==1)posicion_indicador_idioma--;
          if(down==1)posicion_indicador_idioma++;
          if(posicion_indicador_idioma<1)posicion_indicador_idioma=34;
          if(posicion_indicador_idioma>34)posicion_indicador_idioma=1;

          g.setColor(variable_color, variable_color, variable_color);
          g.drawString(">", gw / 2 -42, 59, 24);
          g.setColor(variable_color-15, variable_color-10, variable_color-15);
          g.drawString(">", gw / 2 -44, 59, 24);
          g.setColor(variable_color-30, variable_color-20, variable_color-30);
          g.drawString(">", gw / 2 -46, 59, 24);
          g.setColor(variable_color-45, variable_color-30, variable_color-45);
          g.drawString(">", gw / 2 -48, 59, 24);

          g.setColor(255,255,255);

          g.drawString("SPANISH", gw/2-40, 80+(posicion_indicador_idioma*-20), 20);

          g.drawString("EUSKERA", gw/2-40, 100+(posicion_indicador_idioma*-20), 20);
          g.drawString("CATALÀ", gw/2-40, 120+(posicion_indicador_idioma*-20), 20);
          g.drawString("GALEGO", gw/2-40, 140+(posicion_indicador_idioma*-20), 20);
          g.drawString("ENGLISH", gw/2-40, 160+(posicion_indicador_idioma*-20), 20);
          g.drawString("FRENCH", gw/2-40, 180+(posicion_indicador_idioma*-20), 20);
          g.drawString("GERMAN", gw/2-40, 200+(posicion_indicador_idioma*-20), 20);
          g.drawString("ITALIAN", gw/2-40, 220+(posicion_indicador_idioma*-20), 20);
          g.drawString("PORTUGUESE", gw/2-40, 240+(posicion_indicador_idioma*-20), 20);
          g.drawString("RUSSIAN", gw/2-40, 260+(posicion_indicador_idioma*-20), 20);
          g.drawString("CZECH", gw/2-40, 280+(posicion_indicador_idioma*-20), 20);
          g.drawString("POLISH", gw/2-40, 300+(posicion_indicador_idioma*-20), 20);
          g.drawString("HUNGARIAN", gw/2-40, 320+(posicion_indicador_idioma*-20), 20);
          g.drawString("ROMANIAN", gw/2-40, 340+(posicion_indicador_idioma*-20), 20);
          g.drawString("GREEK", gw/2-40, 360+(posicion_indicador_idioma*-20), 20);
          g.drawString("CHINESE", gw/2-40, 380+(posicion_indicador_idioma*-20), 20);
          g.drawString("JAPANESE", gw/2-40, 400+(posicion_indicador_idioma*-20), 20);
          g.drawString("KOREAN", gw/2-40, 420+(posicion_indicador_idioma*-20), 20);
          g.drawString("ARAB", gw/2-40, 440+(posicion_indicador_idioma*-20), 20);
          g.drawString("SWEDISH", gw/2-40, 460+(posicion_indicador_idioma*-20), 20);
          g.drawString("FINNISH", gw/2-40, 480+(posicion_indicador_idioma*-20), 20);
          g.drawString("NORWEGIAN", gw/2-40, 500+(posicion_indicador_idioma*-20), 20);
          g.drawString("DUTCH", gw/2-40, 520+(posicion_indicador_idioma*-20), 20);
          g.drawString("DANISH", gw/2-40, 540+(posicion_indicador_idioma*-20), 20);
          g.drawString("ICELANDIC", gw/2-40, 560+(posicion_indicador_idioma*-20), 20);
          g.drawString("INDONESIAN", gw/2-40, 580+(posicion_indicador_idioma*-20), 20);
          g.drawString("ESPERANTO", gw/2-40, 600+(posicion_indicador_idioma*-20), 20);
          g.drawString("SWAHILI", gw/2-40, 620+(posicion_indicador_idioma*-20), 20);
          g.drawString("TURKISH", gw/2-40, 640+(posicion_indicador_idioma*-20), 20);
          g.drawString("HINDI", gw/2-40, 660+(posicion_indicador_idioma*-20), 20);
          g.drawString("HEBREW", gw/2-40, 680+(posicion_indicador_idioma*-20), 20);
          g.drawString("SLOVAK", gw/2-40, 700+(posicion_indicador_idioma*-20), 20);
          g.drawString("CROATIAN", gw/2-40, 720+(posicion_indicador_idioma*-20), 20);
          g.drawString("ESTONIAN", gw/2-40, 740+(posicion_indicador_idioma*-20), 20);

           if((tecla5 == 1 || codigotecla == -6 || codigotecla == -7) && tiempo_interfase == 0)
            {
                // fase_vieja is not updated here, so the loader returns to wherever the list was
                // opened from; the loader branch below runs in this same paint.
                fase = 81;
                idioma = posicion_indicador_idioma;
            }
         }

         //Carga de los textos del idioma elegido

         if(fase == 81)
         {

             // Loads the chosen language file into str within one frame, one line per slot from 0,
             // decoding UTF-8. A read error ends loading and keeps the lines already read; the
             // stream is closed afterwards.
             int linea = 0;

             try
             {

                 if(idioma==1)is = getClass().getResourceAsStream("/espanol.txt");
                 if(idioma==2)is = getClass().getResourceAsStream("/euskera.txt");
                 if(idioma==3)is = getClass().getResourceAsStream("/catalan.txt");
                 if(idioma==4)is = getClass().getResourceAsStream("/gallego.txt");
                 if(idioma==5)is = getClass().getResourceAsStream("/english.txt");
                 if(idioma==6)is = getClass().getResourceAsStream("/french.txt");
                 if(idioma==7)is = getClass().getResourceAsStream("/german.txt");
                 if(idioma==8)is = getClass().getResourceAsStream("/italian.txt");
                 if(idioma==9)is = getClass().getResourceAsStream("/portuguese.txt");
                 if(idioma==10)is = getClass().getResourceAsStream("/russian.txt");
                 if(idioma==11)is = getClass().getResourceAsStream("/czech.txt");
                 if(idioma==12)is = getClass().getResourceAsStream("/polish.txt");
                 if(idioma==13)is = getClass().getResourceAsStream("/hungarian.txt");
                 if(idioma==14)is = getClass().getResourceAsStream("/romanian.txt");
                 if(idioma==15)is = getClass().getResourceAsStream("/greek.txt");
                 if(idioma==16)is = getClass().getResourceAsStream("/chinese.txt");
                 if(idioma==17)is = getClass().getResourceAsStream("/japanese.txt");
                 if(idioma==18)is = getClass().getResourceAsStream("/korean.txt");
                 if(idioma==19)is = getClass().getResourceAsStream("/arab.txt");
                 if(idioma==20)is = getClass().getResourceAsStream("/swedish.txt");
                 if(idioma==21)is = getClass().getResourceAsStream("/finnish.txt");
                 if(idioma==22)is = getClass().getResourceAsStream("/norwegian.txt");
                 if(idioma==23)is = getClass().getResourceAsStream("/dutch.txt");
                 if(idioma==24)is = getClass().getResourceAsStream("/danish.txt");
                 if(idioma==25)is = getClass().getResourceAsStream("/icelandic.txt");
                 if(idioma==26)is = getClass().getResourceAsStream("/indonesian.txt");
                 if(idioma==27)is = getClass().getResourceAsStream("/esperanto.txt");
                 if(idioma==28)is = getClass().getResourceAsStream("/swahili.txt");
                 if(idioma==29)is = getClass().getResourceAsStream("/turkish.txt");
                 if(idioma==30)is = getClass().getResourceAsStream("/hindi.txt");
                 if(idioma==31)is = getClass().getResourceAsStream("/hebrew.txt");
                 if(idioma==32)is = getClass().getResourceAsStream("/slovak.txt");
                 if(idioma==33)is = getClass().getResourceAsStream("/croatian.txt");
                 if(idioma==34)is = getClass().getResourceAsStream("/estonian.txt");

                 br = new Buffer(new InputStreamReader(is,"UTF-8"));

                 // readLine returns null at the end of the file, which ends the loop.
                 while( (sb=br.readLine()) != null )
                 {
                  str[linea] = sb;
                  linea++;
                 }
             }
             catch (IOException e) {}
             finally
             {
                 try { is.close(); } catch (IOException e) {}
             }

             // Back to options if the list was opened from there, otherwise to the menu.
             if(fase_vieja == 70) {fase_vieja = fase; fase = 70; tiempo_interfase = 5;}
             else {fase_vieja = fase; fase = 59; tiempo_interfase = 5;}
         }

        //Pantalla de creditos

        if(fase == 90)
        {
          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu_oscuro.draw(g);

          // Credits scroll up 1 px per frame; once the offset passes -280 the block restarts 20 px
          // below the bottom.
          posicion_indicador_creditos--;
          if(posicion_indicador_creditos<-280)posicion_indicador_creditos=gh+20;

          int base=posicion_indicador_creditos;

          g.setColor(255, 0, 0);
          g.drawString(str[15], gw / 2, base+2,17);

          g.setColor(0, 0, 255);
          g.drawString(str[48], gw / 2, base+40,17);
          g.setColor(255, 255, 255);
          g.drawString("Ander Goiri", gw / 2, base+60,17);

          g.setColor(0, 0, 255);
          g.drawString(str[49], gw / 2, base+90,17);
          g.setColor(255, 255, 255);
          g.drawString("Pablo Ruiz", gw / 2, base+110,17);

          g.setColor(0, 0, 255);
          g.drawString(str[50], gw / 2, base+140,17);
          g.setColor(255, 255, 255);
          g.drawString("TITO", gw / 2, base+160,17);

          g.setColor(0, 0, 255);
          g.drawString(str[51], gw / 2, base+190,17);
          g.setColor(255, 255, 255);
          g.drawString("Marcos Lema", gw / 2, base+210,17);

          g.setColor(255, 0, 0);
          g.drawString("pocketarcade.example", gw / 2, base+240,17);

          g.setColor(255, 0, 0);
          g.drawString("2005", gw / 2, base+260,17);

          if((tecla5 == 1 || codigotecla == -6 || codigotecla == -7) && tiempo_interfase == 0) {fase_vieja = fase; fase = 59; tiempo_interfase = 5;}

        }

        if(fase == 101)
        {

          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu_oscuro.draw(g);

          g.setColor(255, 255, 255);

          // Table view: eight rows of place, name and score.
          if(escribiendo==0)
          {
           for(int i=1;i<=8;i++)
               {
                g.drawString( i+"º "+palabras[i]+" ... "+puntos[i] , 8,-5+(i*20),20);
               }
          }

          // Leaving is possible only in table view.
          if((tecla5 == 1 || codigotecla == -6 || codigotecla == -7) && escribiendo==0 && tiempo_interfase == 0) {fase_vieja = fase; fase = 59; tiempo_interfase = 5;}

          if(escribiendo==1)
          {
              // Multi-tap entry on key codes 48..57 (keys 0 to 9): pressing the same key again
              // within 1 s replaces the last character with the key's next option, cycling through
              // nine. Example: key 2 pressed twice quickly gives 'a' then 'b'; pressed once, then
              // again after more than 1 s, gives 'aa'.
              for(int i=48;i<=57;i++)
              {
                  if(codigotecla==i && maximo_palabra_alcanzado == 0)
                  {
                      // The cursor is removed before editing, so it is not treated as a typed
                      // character.
                      if(mostrar_ == 1){palabra = palabra.substring(0, palabra.length() - 1); mostrar_ = 0;}

                      if(System.currentTimeMillis() <= tiempo_tecla+1000 && ultima_tecla == i)
                      {
                          ltc++;
                          palabra = palabra.substring(0, palabra.length() - 1);  //Se sustituye la letra anterior de la misma tecla
                      }
                      else   ltc = 1;
                      if(ltc>9)ltc=1;

                      tiempo_tecla = System.currentTimeMillis();  ultima_tecla = i;

                      if(i==49) {if(ltc==1)letra=".";  if(ltc==2)letra=",";  if(ltc==3)letra="?";  if(ltc==4)letra="!";  if(ltc==5)letra="1";   if(ltc==6)letra="@";   if(ltc==7)letra="'";   if(ltc==8)letra="-";   if(ltc==9)letra="_";}
                      if(i==50) {if(ltc==1)letra="a";  if(ltc==2)letra="b";  if(ltc==3)letra="c";  if(ltc==4)letra="á";  if(ltc==5)letra="2";   if(ltc==6)letra="A";   if(ltc==7)letra="B";   if(ltc==8)letra="C";   if(ltc==9)letra="Á";}
                      if(i==51) {if(ltc==1)letra="d";  if(ltc==2)letra="e";  if(ltc==3)letra="f";  if(ltc==4)letra="é";  if(ltc==5)letra="3";   if(ltc==6)letra="D";   if(ltc==7)letra="E";   if(ltc==8)letra="F";   if(ltc==9)letra="É";}
                      if(i==52) {if(ltc==1)letra="g";  if(ltc==2)letra="h";  if(ltc==3)letra="i";  if(ltc==4)letra="í";  if(ltc==5)letra="4";   if(ltc==6)letra="G";   if(ltc==7)letra="H";   if(ltc==8)letra="I";   if(ltc==9)letra="Í";}
                      if(i==53) {if(ltc==1)letra="j";  if(ltc==2)letra="k";  if(ltc==3)letra="l";  if(ltc==4)letra="€";  if(ltc==5)letra="5";   if(ltc==6)letra="J";   if(ltc==7)letra="K";   if(ltc==8)letra="L";   if(ltc==9)letra="$";}
                      if(i==54) {if(ltc==1)letra="m";  if(ltc==2)letra="n";  if(ltc==3)letra="o";  if(ltc==4)letra="ó";  if(ltc==5)letra="6";   if(ltc==6)letra="M";   if(ltc==7)letra="N";   if(ltc==8)letra="O";   if(ltc==9)letra="Ó";}
                      if(i==55) {if(ltc==1)letra="p";  if(ltc==2)letra="q";  if(ltc==3)letra="r";  if(ltc==4)letra="s";  if(ltc==5)letra="7";   if(ltc==6)letra="P";   if(ltc==7)letra="Q";   if(ltc==8)letra="R";   if(ltc==9)letra="S";}
                      if(i==56) {if(ltc==1)letra="t";  if(ltc==2)letra="u";  if(ltc==3)letra="v";  if(ltc==4)letra="ú";  if(ltc==5)letra="8";   if(ltc==6)letra="T";   if(ltc==7)letra="U";   if(ltc==8)letra="V";   if(ltc==9)letra="Ú";}
                      if(i==57) {if(ltc==1)letra="w";  if(ltc==2)letra="x";  if(ltc==3)letra="y";  if(ltc==4)letra="z";  if(ltc==5)letra="9";   if(ltc==6)letra="W";   if(ltc==7)letra="X";   if(ltc==8)letra="Y";   if(ltc==9)letra="Z";}
                      if(i==48) {if(ltc==1)letra=" ";  if(ltc==2)letra="(";  if(ltc==3)letra=")";  if(ltc==4)letra="*";  if(ltc==5)letra="0";   if(ltc==6)letra="#";   if(ltc==7)letra="/";   if(ltc==8)letra="+";   if(ltc==9)letra=":";}
                      palabra=palabra+letra;
                  }
              }

              // After 1 s without a digit the cursor is added and the tap run ends: ultima_tecla 0
              // makes the next press start a new character.
              if(System.currentTimeMillis() > tiempo_tecla+1000 && mostrar_==0)
              {
                  palabra=palabra.concat("_");
                  mostrar_=1;
                  if(ultima_tecla!=0){ultima_tecla=0; mostrar_2=1; tiempo_parpadeo = System.currentTimeMillis();};
              }

              // Blink phase flips every 300 ms; while it is off, the cursor is stripped each frame
              // before drawing, so it only shows in the on phase.
              if(System.currentTimeMillis() > tiempo_parpadeo+300)
              {
                  if(mostrar_2==1)mostrar_2=0;
                             else mostrar_2=1;
                  tiempo_parpadeo = System.currentTimeMillis();
              }

              if(mostrar_2==0 && mostrar_==1){palabra = palabra.substring(0, palabra.length() - 1); mostrar_ = 0;}

              // Beyond 15 characters the last one is dropped and further digits are blocked until
              // a deletion.
              if(palabra.length()>15 && mostrar_==1){mostrar_=0; palabra = palabra.substring(0, palabra.length() - 1); maximo_palabra_alcanzado=1;}
              if(palabra.length()>15 && mostrar_==0){palabra = palabra.substring(0, palabra.length() - 1); maximo_palabra_alcanzado=1;}

              // Right soft key removes the cursor, then one character, and unblocks input.
              if(codigotecla==-7 && palabra.length()>0)
              {
                  if(mostrar_ == 1){palabra = palabra.substring(0, palabra.length() - 1); mostrar_ = 0;}
                  if(palabra.length()>0)palabra = palabra.substring(0, palabra.length() - 1);
                  maximo_palabra_alcanzado = 0;
              }

              // temp becomes the player's place in the general ranking, which is the score saved.
              for(int i=1;i<=ciclistas_totales;i++)
              {
               if(clasificacion_general[i] == 1)temp=i;
              }

              g.drawString(str[52]+temp, 5, gh-90,20);
              g.drawString(str[53], 5, gh-70,20);
              g.drawString(palabra, 5, gh-50,20);
              g.drawString(str[54], 5, gh-20,20);
              g.drawString(str[55], gw-5, gh-20,24);

              // Left soft key saves: the new entry goes after every existing score lower than or
              // equal to it, entries below shift down one and the last falls off. Example: with
              // scores 2..9, place 4 is inserted at slot 4 and the old fourth moves to fifth; a
              // place worse than all eight is not stored.
              if(codigotecla==-6 && tiempo_interfase == 0)
              {
                 escribiendo=0; tiempo_interfase = 5; //Saliendo

                 if(mostrar_ == 1){palabra = palabra.substring(0, palabra.length() - 1); mostrar_ = 0;}

                 int nueva_posicion=1;
                 for(int i=1;i<=8;i++)
                        {
                        // i = 20 ends the loop at the first larger score.
                        if(temp<puntos[i]){i=20;} else {nueva_posicion++;}
                        }
                 for(int i2=8;i2>nueva_posicion;i2--)
                        {
                         puntos[i2]=puntos[i2-1];
                         palabras[i2]=palabras[i2-1];
                        }
                 if(nueva_posicion<=8){palabras[nueva_posicion]=palabra; puntos[nueva_posicion]=temp;}
                 palabra="";

              }
          }

        }

        if(fase == 110)
        {

          g.setColor(0, 0, 0);
          g.fillRect(0,0, gw, gh);
          menu_oscuro.draw(g);

          g.setColor(255, 255, 255);

          // Outside demo mode only two info lines show; in demo mode the digit entry and scrolling
          // info run.
          if(modo_demo==0)
          {
              g.drawString(str[78], gw / 2, 30,17);
              g.drawString(str[79], gw / 2, 50,17);
          }
          else
          {

           // Each digit key stores its value at indice_password, advances it, and shows the digit
           // followed by the cursor.
           if(codigotecla>=48 && codigotecla<=57)
           {
               if(mostrar_ == 1)
               {
                   mostrar_=0;
                   palabra = palabra.substring(0, palabra.length() - 1);
               }
               if(codigotecla==48){ password[indice_password]=0; indice_password++; palabra = palabra+"0";}
               if(codigotecla==49){ password[indice_password]=1; indice_password++; palabra = palabra+"1";}
               if(codigotecla==50){ password[indice_password]=2; indice_password++; palabra = palabra+"2";}
               if(codigotecla==51){ password[indice_password]=3; indice_password++; palabra = palabra+"3";}
               if(codigotecla==52){ password[indice_password]=4; indice_password++; palabra = palabra+"4";}
               if(codigotecla==53){ password[indice_password]=5; indice_password++; palabra = palabra+"5";}
               if(codigotecla==54){ password[indice_password]=6; indice_password++; palabra = palabra+"6";}
               if(codigotecla==55){ password[indice_password]=7; indice_password++; palabra = palabra+"7";}
               if(codigotecla==56){ password[indice_password]=8; indice_password++; palabra = palabra+"8";}
               if(codigotecla==57){ password[indice_password]=9; indice_password++; palabra = palabra+"9";}

               mostrar_ = 1;
               palabra=palabra.concat("_");
               tiempo_parpadeo = System.currentTimeMillis();
           }

           // Right soft key removes the cursor, then the last digit, stepping the index back.
           if(codigotecla==-7 && palabra.length()>0)
           {
               if(mostrar_ == 1)
               {
                   palabra = palabra.substring(0, palabra.length() - 1);
                   mostrar_=0;
               }

               if(palabra.length()>0)
               {
                   palabra = palabra.substring(0, palabra.length() - 1);
                   indice_password--;
               }
           }

           // The cursor blinks every 300 ms by adding or removing the trailing '_'.
           if(System.currentTimeMillis() > tiempo_parpadeo+300)
           {
             if(mostrar_ == 1)
             {
               mostrar_=0;
               palabra = palabra.substring(0, palabra.length() - 1);
             }
             else
             {
               mostrar_=1;
               palabra=palabra.concat("_");
             }
             tiempo_parpadeo = System.currentTimeMillis();
           }

           // After nine digits they are compared with a fixed sequence; a full match turns demo
           // mode off, a mismatch shows the error text for 25 frames. The entry then resets.
           if(indice_password==10)
           {
                temp = 0;
                if(password[1]!=5) temp=1;
                if(password[2]!=3) temp=1;
                if(password[3]!=1) temp=1;
                if(password[4]!=6) temp=1;
                if(password[5]!=8) temp=1;
                if(password[6]!=0) temp=1;
                if(password[7]!=7) temp=1;
                if(password[8]!=6) temp=1;
                if(password[9]!=2) temp=1;

                if(temp==0) modo_demo=0;
                      else  password_incorrecto=25;

                palabra="";
                mostrar_=0;
                indice_password=1;
           }

           // Up and down scroll the info by 20 px, except when the code is 50 or 56, the 2 and 8
           // keys, which can also report UP and DOWN while a digit is typed.
           if(up==1 && codigotecla!=50)posind_password = posind_password + 20;
           if(down==1 && codigotecla!=56)posind_password = posind_password - 20;
           if(posind_password>0)posind_password=0;
           if(posind_password<-950)posind_password=-950;

           // The info text is hidden while the error text shows.
           if(password_incorrecto==0)
           {
            g.drawString(str[56], gw / 2, 10+posind_password,17);
            g.drawString(str[57], gw / 2, posind_password+30,17);
            g.drawLine(0,posind_password+55,gw,posind_password+55);
            g.drawString(str[58], gw / 2, posind_password+60,17);
            g.drawString(str[59], gw / 2, posind_password+80,17);
            g.drawString(str[60], gw / 2, posind_password+100,17);
            g.drawString(str[61], gw / 2, posind_password+120,17);
            g.drawString(str[62], gw / 2, posind_password+140,17);
            g.drawString(str[63], gw / 2, posind_password+160,17);
            g.drawLine(0,posind_password+160+fuente3gh,gw,posind_password+160+fuente3gh);
            g.drawString(str[64], gw / 2, posind_password+200,17);
            g.drawString(str[65], 2, posind_password+220,20);
            g.drawString(str[66], gw / 2, posind_password+220,17);
            g.drawString(str[67], gw-2, posind_password+220, 24);
            g.drawLine(0,posind_password+220+fuente3gh,gw,posind_password+220+fuente3gh);
            // Fixed regional entries follow, each a white label, a red keyword line and a
            // right-aligned blue number.
            g.drawString("Spain:", 2, posind_password+250,20);
            g.setColor(255, 0, 0);
            g.drawString("EN KARKILLER", 2, posind_password+270,20);
            g.setColor(0, 0, 255);
            g.drawString("5550", gw-2, posind_password+270,24);
            g.setColor(255, 255, 255);
            g.drawString("Great Britain:", 2, posind_password+300,20);
            g.setColor(255, 0, 0);
            g.drawString("EN KARKILLER", 2, posind_password+320,20);
            g.setColor(0, 0, 255);
            g.drawString("55501", gw-2, posind_password+320,24);
            g.setColor(255, 255, 255);
            g.drawString("Germany:", 2, posind_password+350,20);
            g.setColor(255, 0, 0);
            g.drawString("OPEN KARKILLER", 2, posind_password+370,20);
            g.setColor(0, 0, 255);
            g.drawString("55502", gw-2, posind_password+370,24);
            g.setColor(255, 255, 255);
            g.drawString("Switzerland:", 2, posind_password+400,20);
            g.setColor(255, 0, 0);
            g.drawString("OPEN KARKILLER", 2, posind_password+420,20);
            g.setColor(0, 0, 255);
            g.drawString("55503", gw-2, posind_password+420,24);
            g.setColor(255, 255, 255);
            g.drawString("Austria:", 2, posind_password+450,20);
            g.setColor(255, 0, 0);
            g.drawString("OPEN KARKILLER", 2, posind_password+470,20);
            g.setColor(0, 0, 255);
            g.drawString("0900555000", gw-2, posind_password+490,24);
            g.setColor(255, 255, 255);
            g.drawString("Belgium, Holland:", 2, posind_password+520,20);
            g.setColor(255, 0, 0);
            g.drawString("EM KARKILLER", 2, posind_password+540,20);
            g.setColor(0, 0, 255);
            g.drawString("5551", gw-2, posind_password+540,24);
            g.setColor(255, 255, 255);
            g.drawString("Portugal:", 2, posind_password+570,20);
            g.setColor(255, 0, 0);
            g.drawString("EN KARKILLER", 2, posind_password+590,20);
            g.setColor(0, 0, 255);
            g.drawString("5552", gw-2, posind_password+590,24);
            g.setColor(255, 255, 255);
            g.drawString("EEUU:", 2, posind_password+620,20);
            g.setColor(255, 0, 0);
            g.drawString("EN KARKILLER", 2, posind_password+640,20);
            g.setColor(0, 0, 255);
            g.drawString("55504", gw-2, posind_password+640,24);
            g.setColor(255, 255, 255);
            g.drawString("Australia:", 2, posind_password+670,20);
            g.setColor(255, 0, 0);
            g.drawString("EN KARKILLER", 2, posind_password+690,20);
            g.setColor(0, 0, 255);
            g.drawString("19555000", gw-2, posind_password+690,24);
            g.setColor(255, 255, 255);
            g.drawString("Mexico, Colombia,", 2, posind_password+720,20);
            g.drawString("Venezuela, Peru:", 2, posind_password+740,20);
            g.setColor(255, 0, 0);
            g.drawString("EN KARKILLER", 2, posind_password+760,20);
            g.setColor(0, 0, 255);
            g.drawString("5553", gw-2, posind_password+760,24);
            g.setColor(255, 255, 255);
            g.drawString("Argentina:", 2, posind_password+790,20);
            g.setColor(255, 0, 0);
            g.drawString("EN KARKILLER", 2, posind_password+810,20);
            g.setColor(0, 0, 255);
            g.drawString("55505", gw-2, posind_password+810,24);
            g.setColor(255, 255, 255);
            g.drawString("Ecuador:", 2, posind_password+840,20);
            g.setColor(255, 0, 0);
            g.drawString("EN KARKILLER", 2, posind_password+860,20);
            g.setColor(0, 0, 255);
            g.drawString("5554", gw-2, posind_password+860,24);
            g.setColor(255, 255, 255);
            g.drawString(str[68], gw / 2, posind_password+900,17);
            g.drawString(str[69], gw / 2, posind_password+920,17);
            g.drawString(str[70], gw / 2, posind_password+940,17);
            g.drawString(str[72], gw / 2, posind_password+970,17);
            g.drawString(str[73], gw / 2, posind_password+1000,17);

              // Up and down chevrons at the top right and above the entry box, shaded from
              // variable_color so they pulse.
              g.setColor(variable_color, variable_color, variable_color);
              g.drawLine(gw-12, 8, gw-7, 3);
              g.drawLine(gw-2, 8, gw-7, 3);
              g.drawLine(gw-12, 9, gw-7, 4);
              g.drawLine(gw-2, 9, gw-7, 4);

              g.setColor(variable_color-15, variable_color-15, variable_color-15);
              g.drawLine(gw-12, 10, gw-7, 5);
              g.drawLine(gw-2, 10, gw-7, 5);
              g.drawLine(gw-12, 11, gw-7, 6);
              g.drawLine(gw-2, 11, gw-7, 6);

              g.setColor(variable_color-30, variable_color-30, variable_color-30);
              g.drawLine(gw-12, 12, gw-7, 7);
              g.drawLine(gw-2, 12, gw-7, 7);
              g.drawLine(gw-12, 13, gw-7, 8);
              g.drawLine(gw-2, 13, gw-7, 8);

              g.setColor(variable_color-45, variable_color-45, variable_color-45);
              g.drawLine(gw-12, 14, gw-7, 9);
              g.drawLine(gw-2, 14, gw-7, 9);
              g.drawLine(gw-12, 15, gw-7, 10);
              g.drawLine(gw-2, 15, gw-7, 10);

              g.setColor(variable_color, variable_color, variable_color);
              g.drawLine(gw-12, gh-88, gw-7, gh-83);
              g.drawLine(gw-2, gh-88, gw-7, gh-83);
              g.drawLine(gw-12, gh-89, gw-7, gh-84);
              g.drawLine(gw-2, gh-89, gw-7, gh-84);

              g.setColor(variable_color-15, variable_color-15, variable_color-15);
              g.drawLine(gw-12, gh-90, gw-7, gh-85);
              g.drawLine(gw-2, gh-90, gw-7, gh-85);
              g.drawLine(gw-12, gh-91, gw-7, gh-86);
              g.drawLine(gw-2, gh-91, gw-7, gh-86);

              g.setColor(variable_color-30, variable_color-30, variable_color-30);
              g.drawLine(gw-12, gh-92, gw-7, gh-87);
              g.drawLine(gw-2, gh-92, gw-7, gh-87);
              g.drawLine(gw-12, gh-93, gw-7, gh-88);
              g.drawLine(gw-2, gh-93, gw-7, gh-88);

              g.setColor(variable_color-45, variable_color-45, variable_color-45);
              g.drawLine(gw-12, gh-94, gw-7, gh-89);
              g.drawLine(gw-2, gh-94, gw-7, gh-89);
              g.drawLine(gw-12, gh-95, gw-7, gh-90);
              g.drawLine(gw-2, gh-95, gw-7, gh-90);
             }

             if(password_incorrecto>0)
             {
                 password_incorrecto--;
                 g.drawString(str[74], gw / 2, 30,17);
             }

          // Entry box 53 px tall starting 79 px above the bottom, showing the prompt and the typed
          // digits.
          g.setColor(100, 100, 0);
          g.fillRect(0,gh-79,gw, 53);
          g.setColor(255, 255, 0);
          g.drawRect(0,gh-79,gw-1, 53);
          g.setColor(255, 255, 255);
          g.drawString(str[75], 10, gh-75,20);
          g.drawString(palabra, 10, gh-55,20);

          g.setColor(0, 0, 0);
          g.fillRect(0,gh-25,gw, 25);
          g.setColor(255, 255, 255);
          g.drawString(str[76], gw-3, gh-fuente3gh,24);
          }

          // Fire or the right soft key leave only once demo mode is off; the left soft key always
          // leaves.
          if((tecla5 == 1 || codigotecla == -7) && modo_demo==0 && tiempo_interfase == 0) {fase_vieja = fase; fase = 59; tiempo_interfase = 5;}
          if(codigotecla==-6 && tiempo_interfase == 0) {fase_vieja = fase; fase = 59; tiempo_interfase = 5;}

          g.drawString(str[77], 2, gh-fuente3gh,20);
        }

        // While sound is on, the song restarts once its length has passed since the last start.
        if(sonidoon==1 && System.currentTimeMillis() > tiempo_musica + duracion_cancion)
        {
            try  {  musica.start();  }  catch(Exception e3) {  }
            tiempo_musica = System.currentTimeMillis();
        }

      // Lockout steps down once per frame whatever the screen.
      if(tiempo_interfase>0)tiempo_interfase--;

      // Colour pulse: +10 or -10 per frame, turning at the ends. Example: 150, 160 ... 250, then
      // 260 is clamped to 255 and the direction flips.
      if(direccion_variable_color==1)variable_color=(short)(variable_color+10);
                                else variable_color=(short)(variable_color-10);

      if(variable_color>255){variable_color = 255; direccion_variable_color=2;}
      if(variable_color<150){variable_color = 150; direccion_variable_color=1;}

    //Final del paint: se limpian las pulsaciones ya procesadas

   if(left0==1 && left ==1) {left0=0;}
   if(right0==1 && right ==1) {right0=0;}
   if(up0==1 && up ==1) {up0=0;}
   if(down0==1 && down ==1) {down0=0;}
   if(tecla50==1 && tecla5 ==1) {tecla50=0;}
   // A pending flag is cleared only if this frame latched it, and the code only if it still equals
   // the latched one, so a different code that keyPressed stored during this paint survives to the
   // next frame.
   if(codigotecla0!=0 && codigotecla==codigotecla0) {codigotecla0=0;}

    // One-frame flags are cleared so the next frame starts with no presses.
    right = 0;
    left = 0;
    up = 0;
    down = 0;
    tecla5 = 0;
    codigotecla=0;
    cuantos_frames++;

     // Once per second the frame count is stored and restarted.
     if(System.currentTimeMillis() > tiempoviejo+1000)
        {
            tiempoviejo = System.currentTimeMillis();
            cuantos_frames_viejo = cuantos_frames;
            cuantos_frames = 0;
        }

    //Espera activa para no pasar de un frame cada 32 ms
    while(System.currentTimeMillis() < tiempoviejo2+32){}
    // Start of the next frame window, taken after the wait.
    tiempoviejo2 = System.currentTimeMillis();

    }

    /**
     * Returns a value from a1 to a2 inclusive by rejection: nextInt() % (a2 + 1) lies between -a2
     * and a2, and draws below a1, negatives included, are retried. Example: rand(2, 9) retries
     * remainders -9..1 and keeps 2..9. Needs a1 <= a2; with a1 at 0 about half the draws are kept.
     */
    public int rand(int a1,int a2)
    {
        int r2 = 0;
        boolean terminado=false;
        while(terminado==false)
        {
         r2=generador.nextInt()%(a2+1);
         if(r2>=a1)terminado=true;
        }
        return r2;
    }

    /**
     * Returns 0 for an even draw and 1 for an odd one of either sign, so each about half the time.
     */
    public int rand2()
    {
        if((generador.nextInt()%2)==0)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    /**
     * Restores a saved game from record 1 of the store named BD, if the store exists; it is opened
     * without creating it. The record is read as a fixed sequence of ints, bytes, a long and UTF
     * strings, so this order must match whatever wrote it. On a read error the fields already read
     * keep their new values and the rest stay as they were.
     */
    public void leer_fichero()
    {

     try
      {
        rs = RecordStore.openRecordStore(BD,false);
        hay_fichero = 1;
      }
     catch (RecordStoreNotFoundException e)  //No existe el almacen de datos
      {
        hay_fichero = 0;
      }
     catch (RecordStoreException e)  //Generico
      {
        hay_fichero = 0;
      }

     if (hay_fichero==1)
     {
      // A record longer than 1000 bytes makes getRecord fail, and then nothing is restored.
      byte[] buffer =new byte[1000];

      try{
         // The stream wraps the array before getRecord fills it; it reads from the array itself,
         // so it sees the record's bytes.
         ByteArrayInputStream bas = new ByteArrayInputStream(buffer);
         DataInputStream inData = new DataInputStream(bas);
         rs.getRecord(1, buffer, 0);

        etapa = inData.readInt();
        tipo_etapa = inData.readInt();
        dinero_total = inData.readInt();
        peta = inData.readInt();
        ciclista_elegido = inData.readInt();

      // Thirteen ints per rider, in this order.
      for (int i=1;i<=ciclistas_totales;i++)
      {
        ciclistas[i].x = inData.readInt();
        ciclistas[i].y = inData.readInt();
        ciclistas[i].tiempo_frame = inData.readInt();
        ciclistas[i].velocidad = inData.readInt();
        ciclistas[i].posicion = inData.readInt();
        ciclistas[i].yvieja = inData.readInt();
        ciclistas[i].tiempo_etapa = inData.readInt();
        ciclistas[i].tiempo_general = inData.readInt();
        ciclistas[i].damage = inData.readInt();
        ciclistas[i].irachocar = inData.readInt();
        ciclistas[i].velocidad_maxima = inData.readInt();
        ciclistas[i].fuerza = inData.readInt();
        ciclistas[i].toca_chocar = inData.readInt();
      }

        scroll = inData.readInt();
        energia_gastada = inData.readInt();
        distancia_meta = inData.readInt();
        dinero_ganado = inData.readInt();

      for (int i=1;i<=ciclistas_totales;i++)
      {
        clasificacion_etapa[i] = inData.readInt();
        tiempo_etapa[i] = inData.readInt();
        mayorescogidos[i] = inData.readInt();
        clasificacion_general[i] = inData.readInt();
        tiempo_general[i] = inData.readInt();
      }

       calcular_clasis = inData.readInt();
       tiempo_desde_primero = inData.readInt();
       jugando = inData.readByte();
       // tiempoviejo is restored as well; paint compares it with the clock for its frame count
       // window.
       tiempoviejo = inData.readLong();

      idioma = inData.readInt();
      modo_demo = inData.readByte();
      estado_pinchos = inData.readInt();
      tiempo_pos_mortem = inData.readInt();

      for (int i=1;i<=8;i++)
      {
       puntos[i] = inData.readInt();
      }

      for (int i=1;i<=8;i++)
      {
       palabras[i] = inData.readUTF();
      }

      bas.reset();
      bas.close();
      inData.close();
    }
      catch(Exception e2){}

               buffer = null;

    // The language cursor starts on the restored language.
    posicion_indicador_idioma = idioma;

               // Closed whether or not the read succeeded.
               try  {rs.closeRecordStore();  }  catch(RecordStoreException e){}

    } //fin del de hay_fichero ==

   }

    /**
     * Runs the garbage collector 19 times; called around image loads so released frames can be
     * reclaimed before new ones are decoded.
     */
    void esperar()
    {
        for(int i2=1;i2<20;i2++)
        {
            System.gc();
        }
    }

}
