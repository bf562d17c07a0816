/*
 * Builds particle bursts at a hit point and queues them on the static ParticlePlayer list.
 * setSettings copies one weapon preset's counts, spreads, timings, ellipse tilt and
 * colour-dependent image names into the shared settings object, and it must run before generate,
 * because both generate passes read only those fields. generate runs an animated pass and then a
 * transformed pass. Each pass builds a three-level tree: big particles near the hit point, medium
 * particles scattered on a tilted ellipse around it, and small particles placed around each medium
 * one. Positions and start times come from a millisecond-seeded Random, plus Math.random and
 * randomSign.
 */
package com.solvator.headshot;

import android.content.Context;
import android.util.Log;

import java.util.Date;
import java.util.Random;

public class ParticleGenerator {
	
	/**
	 * Single settings object read by both generate passes. Every preset case writes the same set
	 * of fields, so applying a new preset replaces the previous one field by field.
	 */
	GeneratorSettings settings = new GeneratorSettings();
	
	ParticleGenerator() {}
	
	/**
	 * The counts decide which pass produces output. COLT has zero transform counts and one big
	 * animated particle, so only generateAnimatedParticles adds anything. SHOTGUN, KNUCLES and
	 * CHAINSAW have zero big animated particles and 1, 2 and 1 big transformed ones, so only
	 * generateTransformedParticles adds anything.
	 */
	public void setSettings(GENERATOR_PRESET preset)
	{
		switch (preset)
		{
		case COLT:
		{
			settings.currentPreset = GENERATOR_PRESET.COLT;
			
			settings.SMALL_TRANSFORM_LEN = 1000;
			settings.MED_TRANSFORM_LEN = 500;
			settings.BIG_TRANSFORM_LEN = 500;

			// With BIG_TRANSFORM_NUM at 0, the transformed pass's outer loop never runs for this
			// preset.
			settings.SMALL_TRANSFORM_NUM = 0;
			settings.MED_TRANSFORM_NUM = 0;
			settings.BIG_TRANSFORM_NUM = 0;
						
			// One big, about three medium, and five small per medium gives roughly 1 + 3 + 15 = 19
			// particles per hit.
			settings.SMALL_PARTICLE_NUM = 5;
			settings.MEDIUM_PARTICLE_NUM = 3;
			settings.BIG_PARTICLE_NUM = 1;
			
			settings.SMALL_PARTICLE_NUM_VARIATION = 1;
			settings.MEDIUM_PARTICLE_NUM_VARIATION = 1;
			settings.BIG_PARTICLE_NUM_VARIATION = 0;
			
			settings.SMALL_PARTICLE_POS_VARIATION = 10;
			settings.MEDIUM_PARTICLE_POS_VARIATION = 30;
			settings.BIG_PARTICLE_POS_VARIATION = 10;
			
			// Medium radius on both axes is 60 plus up to 30 of position variation, so 60 to 90
			// around the hit point.
			settings.SMALL_PARTICLE_SPREAD_X = 14;
			settings.MEDIUM_PARTICLE_SPREAD_X = 60;
			settings.BIG_PARTICLE_SPREAD_X = 0;
			
			settings.SMALL_PARTICLE_SPREAD_Y = 14;
			settings.MEDIUM_PARTICLE_SPREAD_Y = 60;
			settings.BIG_PARTICLE_SPREAD_Y = 0;
			
			// Medium start is 200 plus an offset of -49..49. Small start is its medium's start
			// plus 300 plus -199..199.
			settings.MEDIUM_PARTICLE_START_TIME = 200;
			settings.MEDIUM_PARTICLE_END_TIME = 100000;
			settings.MEDIUM_PARTICLE_START_TIME_VARIATION = 50;
			
			settings.SMALL_PARTICLE_START_TIME = 300;
			settings.SMALL_PARTICLE_END_TIME = 1000;
			settings.SMALL_PARTICLE_START_TIME_VARIATION = 200;
			
			// There is no default case. An unmatched colour leaves the names from an earlier call,
			// or whatever GeneratorSettings starts with.
			switch (AppSettings.BloodColorSelected)
			{
			case RED:
				settings.SMALL_PARTICLE_NAME = "bloods";
				settings.MEDIUM_PARTICLE_NAME = "bloodm";
				settings.BIG_PARTICLE_NAME = "blood3";
				break;
			case GREEN:
				settings.SMALL_PARTICLE_NAME = "bloodsg";
				settings.MEDIUM_PARTICLE_NAME = "bloodmg";
				settings.BIG_PARTICLE_NAME = "bloodg3";
				break;
				
			case BLUE:
				settings.SMALL_PARTICLE_NAME = "bloodsb";
				settings.MEDIUM_PARTICLE_NAME = "bloodmb";
				settings.BIG_PARTICLE_NAME = "bloodb3";
				break;
			}
			
			// nextInt(2) + 1 gives medium suffixes 1..2, and nextInt(3) + 1 gives small suffixes
			// 1..3. The big file count is not passed to nextInt anywhere here, because big
			// transformed particles use BIG_PARTICLE_NAME with no suffix.
			settings.SMALL_PARTICLE_FILES_NUM = 3;
			settings.MEDIUM_PARTICLE_FILES_NUM = 2;
			settings.BIG_PARTICLE_FILES_NUM = 0;
			
			
			// A tilt of 0 radians keeps the medium ellipse aligned with the axes.
			settings.ELIPSE_ANGLE = 0;
		}
			break;
		case SHOTGUN:
		{

			settings.currentPreset = GENERATOR_PRESET.SHOTGUN;

			settings.SMALL_TRANSFORM_LEN = 1000;
			settings.MED_TRANSFORM_LEN = 500;
			settings.BIG_TRANSFORM_LEN = 500;

			// One big, eight medium and five small per medium make 1 + 8 + 40 = 49 transformed
			// particles per hit.
			settings.SMALL_TRANSFORM_NUM = 5;
			settings.MED_TRANSFORM_NUM = 8;
			settings.BIG_TRANSFORM_NUM = 1;

			settings.SMALL_PARTICLE_NUM = 0;
			settings.MEDIUM_PARTICLE_NUM = 0;
			settings.BIG_PARTICLE_NUM = 0;

			settings.SMALL_PARTICLE_NUM_VARIATION = 1;
			settings.MEDIUM_PARTICLE_NUM_VARIATION = 1;
			settings.BIG_PARTICLE_NUM_VARIATION = 0;

			settings.SMALL_PARTICLE_POS_VARIATION = 10;
			settings.MEDIUM_PARTICLE_POS_VARIATION = 50;
			settings.BIG_PARTICLE_POS_VARIATION = 10;

			settings.SMALL_PARTICLE_SPREAD_X = 20;
			settings.MEDIUM_PARTICLE_SPREAD_X = 80;
			settings.BIG_PARTICLE_SPREAD_X = 0;

			settings.SMALL_PARTICLE_SPREAD_Y = 20;
			settings.MEDIUM_PARTICLE_SPREAD_Y = 80;
			settings.BIG_PARTICLE_SPREAD_Y = 0;

			settings.MEDIUM_PARTICLE_START_TIME = 200;
			settings.MEDIUM_PARTICLE_END_TIME = 100000;
			settings.MEDIUM_PARTICLE_START_TIME_VARIATION = 50;

			settings.SMALL_PARTICLE_START_TIME = 350;
			// Small particles here end at 10000000, far later than the 1000 used by the other
			// presets.
			settings.SMALL_PARTICLE_END_TIME = 10000000;
			settings.SMALL_PARTICLE_START_TIME_VARIATION = 200;

			switch (AppSettings.BloodColorSelected) {
			case RED:
				settings.SMALL_PARTICLE_NAME = "bloods";
				settings.MEDIUM_PARTICLE_NAME = "bloodm";
				settings.BIG_PARTICLE_NAME = "blood3";
				break;
			case GREEN:
				settings.SMALL_PARTICLE_NAME = "bloodsg";
				settings.MEDIUM_PARTICLE_NAME = "bloodmg";
				settings.BIG_PARTICLE_NAME = "bloodg3";
				break;

			case BLUE:
				settings.SMALL_PARTICLE_NAME = "bloodsb";
				settings.MEDIUM_PARTICLE_NAME = "bloodmb";
				settings.BIG_PARTICLE_NAME = "bloodb3";
				break;
			}

			settings.SMALL_PARTICLE_FILES_NUM = 3;
			settings.MEDIUM_PARTICLE_FILES_NUM = 2;
			settings.BIG_PARTICLE_FILES_NUM = 0;
			
			// A tilt of 0.3 radians rotates the medium ellipse slightly.
			settings.ELIPSE_ANGLE = 0.3f;
		}
			break;
		case KNUCLES:
		{

			settings.currentPreset = GENERATOR_PRESET.KNUCLES;

			settings.SMALL_TRANSFORM_LEN = 1000;
			settings.MED_TRANSFORM_LEN = 500;
			settings.BIG_TRANSFORM_LEN = 500;

			// Two big particles, each with 15 medium and 4 small per medium, make 2 × (1 + 15 +
			// 60) = 152 transformed particles.
			settings.SMALL_TRANSFORM_NUM = 4;
			settings.MED_TRANSFORM_NUM = 15;
			settings.BIG_TRANSFORM_NUM = 2;

			// These animated counts produce nothing, because BIG_PARTICLE_NUM is 0 and the medium
			// and small loops sit inside the big loop.
			settings.SMALL_PARTICLE_NUM = 4;
			settings.MEDIUM_PARTICLE_NUM = 15;
			settings.BIG_PARTICLE_NUM = 0;

			settings.SMALL_PARTICLE_NUM_VARIATION = 1;
			settings.MEDIUM_PARTICLE_NUM_VARIATION = 1;
			settings.BIG_PARTICLE_NUM_VARIATION = 0;

			settings.SMALL_PARTICLE_POS_VARIATION = 10;
			settings.MEDIUM_PARTICLE_POS_VARIATION = 70;
			settings.BIG_PARTICLE_POS_VARIATION = 60;

			settings.SMALL_PARTICLE_SPREAD_X = 14;
			// Semi-axes of 200 by 20 make a flat ellipse, which the 0.75 radian tilt below turns
			// diagonal.
			settings.MEDIUM_PARTICLE_SPREAD_X = 200;
			settings.BIG_PARTICLE_SPREAD_X = 0;

			settings.SMALL_PARTICLE_SPREAD_Y = 14;
			settings.MEDIUM_PARTICLE_SPREAD_Y = 20;
			settings.BIG_PARTICLE_SPREAD_Y = 0;

			settings.MEDIUM_PARTICLE_START_TIME = 200;
			settings.MEDIUM_PARTICLE_END_TIME = 100000;
			settings.MEDIUM_PARTICLE_START_TIME_VARIATION = 50;

			settings.SMALL_PARTICLE_START_TIME = 300;
			settings.SMALL_PARTICLE_END_TIME = 1000;
			settings.SMALL_PARTICLE_START_TIME_VARIATION = 200;

			switch (AppSettings.BloodColorSelected) {
			case RED:
				settings.SMALL_PARTICLE_NAME = "bloods";
				settings.MEDIUM_PARTICLE_NAME = "bloodm";
				settings.BIG_PARTICLE_NAME = "blood3";
				break;
			case GREEN:
				settings.SMALL_PARTICLE_NAME = "bloodsg";
				settings.MEDIUM_PARTICLE_NAME = "bloodmg";
				settings.BIG_PARTICLE_NAME = "bloodg3";
				break;

			case BLUE:
				settings.SMALL_PARTICLE_NAME = "bloodsb";
				settings.MEDIUM_PARTICLE_NAME = "bloodmb";
				settings.BIG_PARTICLE_NAME = "bloodb3";
				break;
			}

			settings.SMALL_PARTICLE_FILES_NUM = 3;
			settings.MEDIUM_PARTICLE_FILES_NUM = 2;
			settings.BIG_PARTICLE_FILES_NUM = 0;
			
			settings.ELIPSE_ANGLE = 0.75f;
		}
			break;
		case CHAINSAW:
		{

			settings.currentPreset = GENERATOR_PRESET.CHAINSAW;

			settings.SMALL_TRANSFORM_LEN = 1000;
			settings.MED_TRANSFORM_LEN = 500;
			settings.BIG_TRANSFORM_LEN = 500;

			// One big, four medium and four small per medium make 1 + 4 + 16 = 21 particles per
			// hit.
			settings.SMALL_TRANSFORM_NUM = 4;
			settings.MED_TRANSFORM_NUM = 4;
			settings.BIG_TRANSFORM_NUM = 1;

			settings.SMALL_PARTICLE_NUM = 0;
			settings.MEDIUM_PARTICLE_NUM = 0;
			settings.BIG_PARTICLE_NUM = 0;

			settings.SMALL_PARTICLE_NUM_VARIATION = 1;
			settings.MEDIUM_PARTICLE_NUM_VARIATION = 1;
			settings.BIG_PARTICLE_NUM_VARIATION = 0;

			settings.SMALL_PARTICLE_POS_VARIATION = 10;
			settings.MEDIUM_PARTICLE_POS_VARIATION = 70;
			settings.BIG_PARTICLE_POS_VARIATION = 10;

			settings.SMALL_PARTICLE_SPREAD_X = 14;
			settings.MEDIUM_PARTICLE_SPREAD_X = 70;
			// The big particle is shifted by (70, 70) from the hit point before its ±10 jitter is
			// added.
			settings.BIG_PARTICLE_SPREAD_X = 70;

			settings.SMALL_PARTICLE_SPREAD_Y = 14;
			settings.MEDIUM_PARTICLE_SPREAD_Y = 70;
			settings.BIG_PARTICLE_SPREAD_Y = 70;

			settings.MEDIUM_PARTICLE_START_TIME = 200;
			settings.MEDIUM_PARTICLE_END_TIME = 100000;
			settings.MEDIUM_PARTICLE_START_TIME_VARIATION = 50;

			settings.SMALL_PARTICLE_START_TIME = 300;
			settings.SMALL_PARTICLE_END_TIME = 1000;
			settings.SMALL_PARTICLE_START_TIME_VARIATION = 200;

			switch (AppSettings.BloodColorSelected) {
			case RED:
				settings.SMALL_PARTICLE_NAME = "bloods";
				settings.MEDIUM_PARTICLE_NAME = "bloodm";
				settings.BIG_PARTICLE_NAME = "blood3";
				break;
			case GREEN:
				settings.SMALL_PARTICLE_NAME = "bloodsg";
				settings.MEDIUM_PARTICLE_NAME = "bloodmg";
				settings.BIG_PARTICLE_NAME = "bloodg3";
				break;

			case BLUE:
				settings.SMALL_PARTICLE_NAME = "bloodsb";
				settings.MEDIUM_PARTICLE_NAME = "bloodmb";
				settings.BIG_PARTICLE_NAME = "bloodb3";
				break;
			}

			settings.SMALL_PARTICLE_FILES_NUM = 3;
			settings.MEDIUM_PARTICLE_FILES_NUM = 2;
			settings.BIG_PARTICLE_FILES_NUM = 0;
			
			settings.ELIPSE_ANGLE = 0.75f;
		}
			break;
		}
	}
	
	/**
	 * Coordinates of the last hit passed to either pass; both passes overwrite them on each call.
	 */
	float posX;
	float posY;
	
	// random sign: 1 or -1
	public int randomSign()
	{
    	return new Random().nextFloat() > 0.5f ? 1 : -1;
	}
	 	
    /**
     * Both passes use the current settings, and each one checks its own counts, so at most one of
     * them adds particles for the presets shown.
     */
    public void generate (float x, float y,  Context context)
    {
    	generateAnimatedParticles(x, y, context);
    	generateTransformedParticles(x, y, context);
    }
	/**
	 * Medium particles are created only inside the big loop, and small particles only inside the
	 * medium loop. A BIG_PARTICLE_NUM of 0 therefore yields no particles at all.
	 */
	void generateAnimatedParticles (float x, float y,  Context context)
	{
    	// Seeded with the current millisecond, so two calls in the same millisecond draw the same
    	// positions and file numbers from rand. Values from randomSign() and Math.random() come from
    	// other sources and still differ.
    	Random rand = new Random((new Date()).getTime());
    	// save position
    	posX = x;
    	posY = y;
    	
    	// generate Big Particles
    	for (int i = 0; i < settings.BIG_PARTICLE_NUM; i++)
    	{
    		// The red image is the fallback when the colour matches none of the cases below.
    		ParticleAnimated par = new ParticleAnimated("headblood", context);
			switch (AppSettings.BloodColorSelected) 
			{
			case RED:
				par = new ParticleAnimated("headblood", context);
				break;
			case GREEN:
				par = new ParticleAnimated("headbloodg", context);
				break;
				
			case BLUE:
				par = new ParticleAnimated("headbloodb", context);
				break;
			}
    		
    		// calculate coordinates
			par.posX = settings.BIG_PARTICLE_SPREAD_X + x + randomSign() * rand.nextFloat() * settings.BIG_PARTICLE_POS_VARIATION;
			// Each axis is the hit point plus the spread, plus a jitter of up to ±POS_VARIATION.
			// For COLT the big particle lands within 10 of (x, y).
			par.posY = settings.BIG_PARTICLE_SPREAD_Y + y + randomSign() * rand.nextFloat() * settings.BIG_PARTICLE_POS_VARIATION;
    	
			
			
			// Animated big particles always start at time 0. There is no chainsaw offset here,
			// unlike in the transformed pass.
			par.startTime = 0;
					
			par.endTime = 1000000;
			
			// add particle to player
			ParticlePlayer.addParticleToList(par);
			
			// With a variation of 1, the expression lies in [-1, 1) and the int cast truncates
			// toward zero. The result is therefore 0, and the medium count stays at its base,
			// unless Math.random returns exactly 0.0, which gives -1.
			int randomCorrection = (int) (Math.random() * 2 * settings.MEDIUM_PARTICLE_NUM_VARIATION - settings.MEDIUM_PARTICLE_NUM_VARIATION);
			// generate Medium
			for (int k = 0; k < settings.MEDIUM_PARTICLE_NUM - randomCorrection; k++)
			{
				// select random medium file
				int fileNumberM = rand.nextInt(settings.MEDIUM_PARTICLE_FILES_NUM) + 1;
				if (AppSettings.APP_DEBUG)
					Log.e("", "Medium Number: " + fileNumberM); 
				// build particle transformation
				Quadratic [] qtrans =
				{
					new Quadratic(T_TRANS.SCALE_X, 20.0f, 40.0f, 500.0f, 0.9f),
					new Quadratic(T_TRANS.SCALE_Y, 20.0f, 40.0f, 500.0f, 0.9f),
				};
				// SCALE_X and SCALE_Y receive identical Quadratic arguments, and medium particles
				// use 20/40 where small ones use 10/20.
				Transformation ttTrans = new Transformation(0, qtrans);
				// The image name is the preset's medium name with the file number appended, for
				// example "bloodm" + 2 gives "bloodm2".
				ParticleTransformed parTrans = new ParticleTransformed(settings.MEDIUM_PARTICLE_NAME + fileNumberM, context, ttTrans);
				
			
			
				// calculate random position on a rotated ellipse
				
				float angleMod = 100.28f;
				// The angle spans about 16 turns in radians, and cos and sin wrap it, so it acts
				// as a random direction.
				float angle = (float) (Math.random() * angleMod);
				float trand1 = rand.nextFloat() * settings.MEDIUM_PARTICLE_POS_VARIATION; 
				float trand2 = rand.nextFloat() * settings.MEDIUM_PARTICLE_POS_VARIATION; 
				
				// xe and ye form a point on an axis-aligned ellipse whose semi-axes are the spread
				// plus independent random extras. For COLT both semi-axes fall between 60 and 90.
				float xe = (float) (Math.cos(angle) * (settings.MEDIUM_PARTICLE_SPREAD_X + trand1));
				float ye = (float) (Math.sin(angle) * (settings.MEDIUM_PARTICLE_SPREAD_Y + trand2));
				
				
				// The point is rotated by ELIPSE_ANGLE and translated to the hit point. At 0 this
				// reduces to (x + xe, y + ye). At 0.75 radians, cos is about 0.732 and sin about
				// 0.682.
				parTrans.posX = (float) (x + xe * Math.cos(settings.ELIPSE_ANGLE) - ye * Math.sin(settings.ELIPSE_ANGLE));
				parTrans.posY = (float) (y + xe * Math.sin(settings.ELIPSE_ANGLE) + ye * Math.cos(settings.ELIPSE_ANGLE));
				
				
				// calculate start time
				parTrans.startTime = settings.MEDIUM_PARTICLE_START_TIME + randomSign() * rand.nextInt() % settings.MEDIUM_PARTICLE_START_TIME_VARIATION;
				// In the start-time line above, * and % bind left to right. Java's % keeps the
				// dividend's sign, so a variation of 50 gives an offset of -49..49 and a start of
				// 151..249. A variation of 0 would throw ArithmeticException. The end time is
				// absolute, not relative to the start.
				parTrans.endTime = settings.MEDIUM_PARTICLE_END_TIME;
				
				// The particle is only queued here; ParticlePlayer decides when to draw it.
				ParticlePlayer.addParticleToList(parTrans);
				
				// generate Small
				for (int j = 0; j < settings.SMALL_PARTICLE_NUM; j++)
				{
					// select random small file
					int fileNumberS = rand.nextInt(settings.SMALL_PARTICLE_FILES_NUM) + 1;
					if (AppSettings.APP_DEBUG)
						Log.e("", "Small Number: " + fileNumberS); 
					// build particle transformation
					Quadratic [] qtransS =
					{
						new Quadratic(T_TRANS.SCALE_X, 10.0f, 20.0f, 500.0f, 0.9f),
						new Quadratic(T_TRANS.SCALE_Y, 10.0f, 20.0f, 500.0f, 0.9f),
					};
					Transformation ttTransS = new Transformation(0, qtransS);
					// The small image name takes a suffix from 1 to SMALL_PARTICLE_FILES_NUM.
					ParticleTransformed parTransS = new ParticleTransformed(settings.SMALL_PARTICLE_NAME + fileNumberS, context, ttTransS);
					
				
				
					// calculate random position
					angle = (float) (Math.random() * angleMod);
					float trandS1 = rand.nextFloat() * settings.SMALL_PARTICLE_POS_VARIATION; 
					float trandS2 = rand.nextFloat() * settings.SMALL_PARTICLE_POS_VARIATION; 
					// Small particles sit on an unrotated ellipse centred on their medium
					// particle, with sin for X and cos for Y. For COLT the radius is 14 to 24.
					parTransS.posX = (float) (parTrans.posX + Math.sin(angle) * (settings.SMALL_PARTICLE_SPREAD_X + trandS1));
					parTransS.posY = (float) (parTrans.posY + Math.cos(angle) * (settings.SMALL_PARTICLE_SPREAD_Y + trandS2));
									
					// calculate start time
					parTransS.startTime = parTrans.startTime + settings.SMALL_PARTICLE_START_TIME + randomSign() * rand.nextInt() % settings.SMALL_PARTICLE_START_TIME_VARIATION;
					// For COLT, starts range from 151 + 101 = 252 to 249 + 499 = 748, all before
					// the fixed end of 1000.
					parTransS.endTime = settings.SMALL_PARTICLE_END_TIME;
					
					ParticlePlayer.addParticleToList(parTransS);
				}
				
			}
    	}
    	
	}
	
	
	void generateTransformedParticles (float x, float y,  Context context)
	{
    	// Seeded like the animated pass, so when generate runs both passes within one millisecond,
    	// their rand draws repeat the same sequence.
    	Random rand = new Random((new Date()).getTime());
    	// save position
    	posX = x;
    	posY = y;
    	
    	// generate Big Particles
    	for (int i = 0; i < settings.BIG_TRANSFORM_NUM; i++)
    	{
			// build particle transformation
			Quadratic [] qtrans =
			{
				new Quadratic(T_TRANS.SCALE_X, 30.0f, 70.0f, 500.0f, 0.9f),
				new Quadratic(T_TRANS.SCALE_Y, 30.0f, 70.0f, 500.0f, 0.9f),
			};
			// Big transformed particles use the largest scale arguments, 30/70, identical on both
			// axes.
			Transformation ttTrans = new Transformation(0, qtrans);
			// The big image is named by BIG_PARTICLE_NAME alone, with no file number.
			ParticleTransformed par = new ParticleTransformed(settings.BIG_PARTICLE_NAME, context, ttTrans);
			
    		
    		// calculate coordinates
			par.posX = settings.BIG_PARTICLE_SPREAD_X + x + randomSign() * rand.nextFloat() * settings.BIG_PARTICLE_POS_VARIATION;
			// The big particle is placed at the hit point plus the spread plus a ±POS_VARIATION
			// jitter. For CHAINSAW that is (x + 70, y + 70) give or take 10.
			par.posY = settings.BIG_PARTICLE_SPREAD_Y + y + randomSign() * rand.nextFloat() * settings.BIG_PARTICLE_POS_VARIATION;
    	
			
			// for chainsaw we need to set new starting time
			if (AppSettings.WeaponSelected == WEAPON.CHAINSAW)
				par.startTime = (new Date()).getTime() - ParticlePlayer.tStartingTime;
			else
				par.startTime = 0;
			
					
			// For the chainsaw, the start above is the number of milliseconds since
			// ParticlePlayer.tStartingTime, so the particle begins at the player's current time
			// rather than at 0. The test reads AppSettings.WeaponSelected, not the preset.
			par.endTime = 1000000;
			
			// add particle to player
			ParticlePlayer.addParticleToList(par);
			
			// The medium count here is MED_TRANSFORM_NUM, but the correction is taken from
			// MEDIUM_PARTICLE_NUM_VARIATION.
			int randomCorrection = (int) (Math.random() * 2 * settings.MEDIUM_PARTICLE_NUM_VARIATION - settings.MEDIUM_PARTICLE_NUM_VARIATION);
			// generate Medium
			for (int k = 0; k < settings.MED_TRANSFORM_NUM - randomCorrection; k++)
			{
				// select random medium file
				int fileNumberM = rand.nextInt(settings.MEDIUM_PARTICLE_FILES_NUM) + 1;
				if (AppSettings.APP_DEBUG)
					Log.e("", "Medium Number: " + fileNumberM); 
				// build particle transformation
				Quadratic [] qtransM =
				{
					new Quadratic(T_TRANS.SCALE_X, 20.0f, 40.0f, 500.0f, 0.9f),
					new Quadratic(T_TRANS.SCALE_Y, 20.0f, 40.0f, 500.0f, 0.9f),
				};
				Transformation ttTransM = new Transformation(0, qtransM);
				ParticleTransformed parTrans = new ParticleTransformed(settings.MEDIUM_PARTICLE_NAME + fileNumberM, context, ttTransM);
				
			
			
				// calculate random position on a rotated ellipse
				float angleMod = 100.28f;
				// Same tilted-ellipse placement as the animated pass, using the medium spreads and
				// ELIPSE_ANGLE.
				float angle = (float) (Math.random() * angleMod);
				float trand1 = rand.nextFloat() * settings.MEDIUM_PARTICLE_POS_VARIATION; 
				float trand2 = rand.nextFloat() * settings.MEDIUM_PARTICLE_POS_VARIATION; 
				
				
				float xe = (float) (Math.cos(angle) * (settings.MEDIUM_PARTICLE_SPREAD_X + trand1));
				float ye = (float) (Math.sin(angle) * (settings.MEDIUM_PARTICLE_SPREAD_Y + trand2));
				
				
				parTrans.posX = (float) (x + xe * Math.cos(settings.ELIPSE_ANGLE) - ye * Math.sin(settings.ELIPSE_ANGLE));
				parTrans.posY = (float) (y + xe * Math.sin(settings.ELIPSE_ANGLE) + ye * Math.cos(settings.ELIPSE_ANGLE));
				
				
				// calculate start time
				if (AppSettings.WeaponSelected == WEAPON.CHAINSAW)
					parTrans.startTime = settings.MEDIUM_PARTICLE_START_TIME + randomSign() * rand.nextInt() % settings.MEDIUM_PARTICLE_START_TIME_VARIATION + (new Date()).getTime() - ParticlePlayer.tStartingTime;
				else
					parTrans.startTime = settings.MEDIUM_PARTICLE_START_TIME + randomSign() * rand.nextInt() % settings.MEDIUM_PARTICLE_START_TIME_VARIATION;
				// The chainsaw branch adds the same elapsed-time offset to the medium start. Small
				// particles inherit it because their start is built from parTrans.startTime.
				parTrans.endTime = settings.MEDIUM_PARTICLE_END_TIME;
				
				ParticlePlayer.addParticleToList(parTrans);
				
				// generate Small
				for (int j = 0; j < settings.SMALL_TRANSFORM_NUM; j++)
				{
					// select random small file
					int fileNumberS = rand.nextInt(settings.SMALL_PARTICLE_FILES_NUM) + 1;
					if (AppSettings.APP_DEBUG)
						Log.e("", "Small Number: " + fileNumberS); 
					// build particle transformation
					Quadratic [] qtransS =
					{
						new Quadratic(T_TRANS.SCALE_X, 10.0f, 20.0f, 500.0f, 0.9f),
						new Quadratic(T_TRANS.SCALE_Y, 10.0f, 20.0f, 500.0f, 0.9f),
					};
					Transformation ttTransS = new Transformation(0, qtransS);
					// The small image name takes a suffix from 1 to SMALL_PARTICLE_FILES_NUM, as
					// in the animated pass.
					ParticleTransformed parTransS = new ParticleTransformed(settings.SMALL_PARTICLE_NAME + fileNumberS, context, ttTransS);
					
				
				
					// calculate random position
					angle = (float) (Math.random() * angleMod);
					float trandS1 = rand.nextFloat() * settings.SMALL_PARTICLE_POS_VARIATION; 
					float trandS2 = rand.nextFloat() * settings.SMALL_PARTICLE_POS_VARIATION; 
					parTransS.posX = (float) (parTrans.posX + Math.sin(angle) * (settings.SMALL_PARTICLE_SPREAD_X + trandS1));
					parTransS.posY = (float) (parTrans.posY + Math.cos(angle) * (settings.SMALL_PARTICLE_SPREAD_Y + trandS2));
									
					// calculate start time
					parTransS.startTime = parTrans.startTime + settings.SMALL_PARTICLE_START_TIME + randomSign() * rand.nextInt() % settings.SMALL_PARTICLE_START_TIME_VARIATION;
					// The small end time is the preset's fixed value and does not include the
					// parent's start or the chainsaw offset.
					parTransS.endTime = settings.SMALL_PARTICLE_END_TIME;
					
					// Each small particle is queued right after its medium parent, so the list
					// order follows the tree.
					ParticlePlayer.addParticleToList(parTransS);
				}
				
			}
    	}
    	
	}
}
