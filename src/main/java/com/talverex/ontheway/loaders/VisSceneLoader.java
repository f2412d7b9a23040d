/*
 * Turns a scene JSON file into a list of GameActor objects, one per entry in its "entities" array,
 * sorted with Const.sZIndexComparator. Each entity's components are applied in the declaration
 * order of VisComponentClass rather than their order in the JSON, so variables are read first and
 * later branches can consult them. postLoadInit then adds the components that those variables call
 * for. Textures, fonts and shaders are only queued on the AssetManager here, while the variables
 * bundle config must already be loaded before parsing, because bundles are read with
 * assetManager.get.
 */
package com.talverex.ontheway.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.components.AnimationComponent;
import com.talverex.ontheway.components.BitmapFontComponent;
import com.talverex.ontheway.components.CloudComponent;
import com.talverex.ontheway.components.Component;
import com.talverex.ontheway.components.GrassComponent;
import com.talverex.ontheway.components.ImpulseComponent;
import com.talverex.ontheway.components.OrbComponent;
import com.talverex.ontheway.components.ParticleComponent;
import com.talverex.ontheway.components.PointLightComponent;
import com.talverex.ontheway.components.PolygonComponent;
import com.talverex.ontheway.components.PolygonSpriteComponent;
import com.talverex.ontheway.components.PortableComponent;
import com.talverex.ontheway.components.SpriteComponent;
import com.talverex.ontheway.components.TextComponent;
import com.talverex.ontheway.components.action.MoveByActionComponent;
import com.talverex.ontheway.components.action.MoveToActionComponent;
import com.talverex.ontheway.components.action.RotateByActionComponent;
import com.talverex.ontheway.components.physics.DistanceJointComponent;
import com.talverex.ontheway.components.physics.JointComponent;
import com.talverex.ontheway.components.physics.PhysicsComponent;
import com.talverex.ontheway.components.physics.RevoluteJointComponent;
import com.talverex.ontheway.components.physics.RopeJointComponent;
import com.talverex.ontheway.components.shader.GrassShaderComponent;
import com.talverex.ontheway.components.shader.ShaderComponent;
import com.talverex.ontheway.configs.variables.VariablesBundleDTO;
import com.talverex.ontheway.configs.variables.VariablesBundlesConfig;
import com.talverex.ontheway.enums.ActionType;
import com.talverex.ontheway.enums.AnimationPlayMode;
import com.talverex.ontheway.enums.ComponentType;
import com.talverex.ontheway.enums.FilterType;
import com.talverex.ontheway.enums.JointType;
import com.talverex.ontheway.enums.ShapeType;
import com.talverex.ontheway.enums.VariableName;
import com.talverex.ontheway.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class VisSceneLoader
{

	/**
	 * The file must hold an "entities" array; an empty array yields an empty list. Actors come
	 * back in z-index order, not file order.
	 */
	public static List<GameActor> parseScene(FileHandle sceneFile, AssetManager assetManager)
	{
		JsonReader reader = new JsonReader();
		JsonValue entities = reader.parse(sceneFile).get("entities");
		List<GameActor> actorList = new ArrayList<GameActor>();
		for (int i = 0; i < entities.size; i++)
		{
			actorList.add(loadActor(entities.get(i), assetManager));
		}
		// Sorting waits until every actor is built because the z-index is only set once the
		// RenderableComponent entry of each entity has been applied.
		Collections.sort(actorList, Const.sZIndexComparator);
		return actorList;
	}

	/**
	 * The outer loop walks the enum and the inner loop finds the first JSON component with that
	 * class, so the enum order decides the processing order. The break means a second entry of the
	 * same class is ignored, and classes not in the enum are skipped. For example, if the JSON
	 * lists PhysicsPropertiesComponent before PolygonComponent, the polygon is still attached
	 * first, so the physics branch can find it.
	 */
	private static GameActor loadActor(JsonValue value, AssetManager assetManager)
	{
		GameActor actor = new GameActor();
		JsonValue componentList = value.get("components");
		for (VisComponentClass componentClass : VisComponentClass.values())
		{
			for (int i = 0; i < componentList.size; i++)
			{
				String className = componentList.get(i).getString("class");
				if (componentClass.toString().equals(className))
				{
					loadComponent(componentList.get(i), actor, assetManager);
					break;
				}
			}
		}
		// Runs after every component so that all variables, including those from bundles, are
		// present.
		postLoadInit(actor, assetManager);
		return actor;
	}

	/**
	 * Turns variables into extra components: an action, one configured component, flag components
	 * and an impulse. It also queues atlases for win and death effects. Each check is independent,
	 * so one actor can receive several of these.
	 */
	private static void postLoadInit(GameActor actor, AssetManager assetManager)
	{
		// variables
		JsonValue actionValue;
		if ((actionValue = actor.getVariableValue(VariableName.ACTION)) != null)
		{
			String type = actionValue.getString("type");
			// Action types without a case here add no component.
			switch (ActionType.findByValue(type))
			{
				case MOVE_TO:
					actor.addComponent(
							new MoveToActionComponent(
									actionValue.getFloat("x"),
									actionValue.getFloat("y"),
									actionValue.getFloat("t")));
					break;
				case MOVE_BY:
					actor.addComponent(
							new MoveByActionComponent(
									actionValue.getFloat("x"),
									actionValue.getFloat("y"),
									actionValue.getFloat("t")));
					break;
				case ROTATE_BY:
					actor.addComponent(
							new RotateByActionComponent(
									actionValue.getFloat("degrees"),
									actionValue.getFloat("t")));
					break;
			}
		}

		JsonValue componentValue;
		if ((componentValue = actor.getVariableValue(VariableName.COMPONENT)) != null)
		{
			String type = componentValue.getString("type");
			// Only one configured component is read per actor, from the single COMPONENT variable.
			switch (ComponentType.findByValue(type))
			{
				case POINT_LIGHT:
					actor.addComponent(
							new PointLightComponent(
									Utils.getColorFromJson(componentValue.get("color")),
									componentValue.getFloat("offsetX"),
									componentValue.getFloat("offsetY")));
					break;

				case JOINT:
					String bodyAName = componentValue.getString("a");
					String bodyBName = componentValue.getString("b");
					switch (JointType.findByValue(componentValue.getString("joint")))
					{
						case REVOLUTE:
							// Anchors are read with getInt, so only whole values come through. A
							// missing anchor or motor passes null to the joint component.
							JsonValue anchorAValue = componentValue.get("anchorA");
							JsonValue anchorBValue = componentValue.get("anchorB");
							JsonValue motorValue = componentValue.get("motor");
							actor.addComponent(
									new RevoluteJointComponent(
											bodyAName,
											bodyBName,
											false,
											(anchorAValue == null) ? null : new Vector2(anchorAValue.getInt("x"), anchorAValue.getInt("y")),
											(anchorBValue == null) ? null : new Vector2(anchorBValue.getInt("x"), anchorBValue.getInt("y")),
											(motorValue == null) ? null : new JointComponent.Motor(motorValue.getFloat("torque"), motorValue.getFloat("speed"))
									));
							break;
						case DISTANCE:
							JsonValue anchorADis = componentValue.get("anchorA");
							JsonValue anchorBDis = componentValue.get("anchorB");
							actor.addComponent(
									new DistanceJointComponent(
											bodyAName,
											bodyBName,
											false,
											(anchorADis == null) ? null : new Vector2(anchorADis.getInt("x"), anchorADis.getInt("y")),
											(anchorBDis == null) ? null : new Vector2(anchorBDis.getInt("x"), anchorBDis.getInt("y"))
									));
							break;
						case ROPE:
							JsonValue anchorARope = componentValue.get("anchorA");
							JsonValue anchorBRope = componentValue.get("anchorB");
							actor.addComponent(
									new RopeJointComponent(
											bodyAName,
											bodyBName,
											false,
											(anchorARope == null) ? null : new Vector2(anchorARope.getInt("x"), anchorARope.getInt("y")),
											(anchorBRope == null) ? null : new Vector2(anchorBRope.getInt("x"), anchorBRope.getInt("y"))
									));
							break;

					}
					break;
				case PARTICLE:
					actor.addComponent(new ParticleComponent(componentValue.getString("path")));
					break;
				case ANIMATION:
					String animationPath = componentValue.getString("path");
					int fps = componentValue.getInt("fps");
					// The atlas is only queued here; it is available after the AssetManager
					// finishes loading. The component is centred and added through the indexed
					// overload with 0 instead of being appended.
					assetManager.load(animationPath, TextureAtlas.class);
					Component animationComponent = new AnimationComponent(animationPath, fps, AnimationPlayMode.LOOP);
					animationComponent.setAlign(Align.center);
					actor.addComponent(animationComponent, 0);
					break;
			}
		}

		// These flag checks rely on getBooleanVariableValue for absent variables, since no null
		// check is made.
		if (actor.getBooleanVariableValue(VariableName.IS_CLOUD))
		{
			actor.addComponent(new CloudComponent());
		}

		if (actor.getBooleanVariableValue(VariableName.IS_GRASS))
		{
			actor.addComponent(new GrassComponent());
		}

		if (actor.getBooleanVariableValue(VariableName.IS_PORTABLE))
		{
			actor.addComponent(new PortableComponent());
		}

		JsonValue impulseJson;
		if ((impulseJson = actor.getVariableValue(VariableName.IMPULSE)) != null)
		{
			actor.addComponent(new ImpulseComponent(impulseJson.getFloat("value")));
		}

		if (actor.getBooleanVariableValue(VariableName.IS_MAIN_ACTOR))
		{
			actor.addComponent(new OrbComponent());
		}

		// isEmpty is called directly, so getStringVariableValue has to return a non-null string
		// when the variable is absent. The effects are only queued as atlases; no component is
		// added for them.
		String winEffectPath = actor.getStringVariableValue(VariableName.WIN_EFFECT);
		if (!winEffectPath.isEmpty())
		{
			assetManager.load(winEffectPath, TextureAtlas.class);
		}

		String deathEffectPath = actor.getStringVariableValue(VariableName.DEATH_EFFECT);
		if (!deathEffectPath.isEmpty())
		{
			assetManager.load(deathEffectPath, TextureAtlas.class);
		}
	}

	/**
	 * Applies one JSON component to the actor, selected by its "class" string. Every branch
	 * returns after handling its class. Some branches read variables or components left by earlier
	 * branches, which is why loadActor's ordering matters.
	 */
	private static void loadComponent(JsonValue value, GameActor actor, AssetManager assetManager)
	{
		String className = value.getString("class");
		if (className.equals(VisComponentClass.SPRITE_COMPONENT.toString()))
		{
			// Position and rotation go through initPosition and initRotation rather than plain
			// setters.
			actor.initPosition(value.getFloat("x"), value.getFloat("y"));
			actor.initRotation(value.getFloat("rotation"));
			// WIDTH and HEIGHT variables override the editor size. For example, a WIDTH of 64 with
			// a JSON width of 100 gives an actor width of 64. This works because variables are
			// loaded before sprites.
			Float width = actor.getFloatVariableValue(VariableName.WIDTH);
			if (width != null)
			{
				actor.setWidth(width);
			} else
			{
				actor.setWidth(value.getFloat("width"));
			}
			Float height = actor.getFloatVariableValue(VariableName.HEIGHT);
			if (height != null)
			{
				actor.setHeight(height);
			} else
			{
				actor.setHeight(value.getFloat("height"));
			}
			actor.setScale(value.getFloat("scaleX"), value.getFloat("scaleY"));
			actor.setOrigin(value.getFloat("originX"), value.getFloat("originY"));
			JsonValue tintJson = value.get("tint");
			actor.setColor(tintJson.getFloat("r"), tintJson.getFloat("g"), tintJson.getFloat("b"), tintJson.getFloat("a"));
			actor.setNeedFlipX(value.getBoolean("flipX"));
			actor.setNeedFlipY(value.getBoolean("flipY"));
			return;
		}
		if (className.equals(VisComponentClass.TEXT_COMPONENT.toString()))
		{
			actor.initPosition(value.getFloat("x"), value.getFloat("y"));
			actor.initRotation(value.getFloat("rotation"));
			actor.setOrigin(value.getFloat("originX"), value.getFloat("originY"));
			actor.setScale(value.getFloat("scaleX"), value.getFloat("scaleY"));
			JsonValue tintJson = value.get("tint");
			actor.setColor(tintJson.getFloat("r"), tintJson.getFloat("g"), tintJson.getFloat("b"), tintJson.getFloat("a"));
			// The text is kept on a TextComponent so that a later BmpFontAsset entry on the same
			// actor can pick it up.
			TextComponent textComponent = new TextComponent(value.getString("text"));
			actor.addComponent(textComponent);
			return;
		}
		if (className.equals(VisComponentClass.PARTICLE_COMPONENT.toString()))
		{
			actor.initPosition(value.getFloat("x"), value.getFloat("y"));
			return;
		}
		if (className.equals(VisComponentClass.POINT_COMPONENT.toString()))
		{
			actor.initPosition(value.getFloat("x"), value.getFloat("y"));
			return;
		}
		if (className.equals(VisComponentClass.RENDERABLE_COMPONENT.toString()))
		{
			actor.setZIndex(value.getInt("zIndex"));
			return;
		}
		if (className.equals(VisComponentClass.ID_COMPONENT.toString()))
		{
			actor.setName(value.getString("id"));
			return;
		}
		if (className.equals(VisComponentClass.SHADER_COMPONENT.toString()))
		{
			final JsonValue assetJson = value.get("asset");
			// Both paths are cut at their first dot, so "shader/grass.vert" and
			// "shader/grass.frag" both become "shader/grass". The program is queued under that
			// base path only when the two match; otherwise no shader component is added.
			String vertPath = assetJson.getString("relativeVertPath").split("\\.")[0];
			String fragPath = assetJson.getString("relativeFragPath").split("\\.")[0];
			if (vertPath.equals(fragPath))
			{
				assetManager.load(vertPath, ShaderProgram.class);
				// Only this exact base path gets the grass-specific shader component.
				if (vertPath.equals("shader/grass"))
				{
					actor.addComponent(new GrassShaderComponent(vertPath));
				} else
				{
					actor.addComponent(new ShaderComponent(vertPath));
				}
			}
			return;
		}
		if (className.equals(VisComponentClass.ASSET_COMPONENT.toString()))
		{
			final JsonValue assetJson = value.get("asset");
			final String assetClass = assetJson.getString("class");
			if (assetClass.equals("AtlasRegionAsset"))
			{
				String atlasPath = assetJson.getString("relativePath");
				assetManager.load(atlasPath, TextureAtlas.class);
				JsonValue animationValue;
				// An ANIMATION variable turns the whole atlas into an animation with the given fps
				// and play mode. In that case regionName is not read.
				if ((animationValue = actor.getVariableValue(VariableName.ANIMATION)) != null)
				{
					AnimationComponent animationComponent = new AnimationComponent(
							atlasPath,
							animationValue.get("fps").asInt(),
							AnimationPlayMode.findByValue(animationValue.get("playMode").asString()));
					actor.addComponent(animationComponent);
				} else
				{
					String regionName = assetJson.getString("regionName");
					// With POLYGON_SPRITE set, the sprite uses the polygon outline when a
					// PolygonComponent is attached. Otherwise it uses an unscaled rectangle from
					// the actor's position and size: x=10, y=20, width 30, height 40 gives
					// (10,20), (40,20), (40,60), (10,60).
					if (actor.getBooleanVariableValue(VariableName.POLYGON_SPRITE))
					{
						PolygonComponent polygonComponent = actor.getComponent(PolygonComponent.class);
						Vector2[] spriteVertices = polygonComponent != null
								? polygonComponent.getPolygonVertices()
								: new Vector2[]{
								new Vector2(actor.getX(), actor.getY()),
								new Vector2(actor.getX() + actor.getWidth(), actor.getY()),
								new Vector2(actor.getX() + actor.getWidth(), actor.getY() + actor.getHeight()),
								new Vector2(actor.getX(), actor.getY() + actor.getHeight())};
						actor.addComponent(new PolygonSpriteComponent(atlasPath, regionName, spriteVertices));
					} else
					{
						actor.addComponent(new SpriteComponent(atlasPath, regionName));
					}
				}
			} else if (assetClass.equals("BmpFontAsset"))
			{
				String fontFilePath = assetJson.getString("relativePath");
				assetManager.load(fontFilePath, BitmapFont.class);
				// Without a TextComponent the font component starts with an empty string.
				TextComponent textComponent = actor.getComponent(TextComponent.class);
				String text = "";
				if (textComponent != null)
				{
					text = textComponent.getText();
				}
				actor.addComponent(new BitmapFontComponent(text, fontFilePath));
			} else if (assetClass.equals("PathAsset"))
			{
				String particlePath = assetJson.getString("relativePath");
				// The extension is the text after the last dot, so "fx/fire.p" yields "p" and gets
				// a particle component; other PathAsset files are ignored. This branch does not
				// queue any asset.
				if (particlePath.substring(particlePath.lastIndexOf(".") + 1, particlePath.length()).equals("p"))
				{
					actor.addComponent(new ParticleComponent(particlePath));
				}
			}
			return;
		}
		if (className.equals(VisComponentClass.POLYGON_COMPONENT.toString()))
		{
			// Vertices form the outline, while faces hold the polygon split into separate point
			// lists. Both are used later by the sprite and physics branches.
			final JsonValue verticesJson = value.get("vertices");
			final Vector2[] vertices = new Vector2[verticesJson.size];
			for (int i = 0; i < vertices.length; i++)
			{
				JsonValue vertexValue = verticesJson.get(i);
				vertices[i] = new Vector2(vertexValue.getFloat("x"), vertexValue.getFloat("y"));
			}
			final JsonValue facesJson = value.get("faces");
			final Vector2[][] faces = new Vector2[facesJson.size][];
			for (int i = 0; i < faces.length; i++)
			{
				JsonValue faceValue = facesJson.get(i);
				faces[i] = new Vector2[faceValue.size];
				for (int j = 0; j < faces[i].length; j++)
				{
					JsonValue vertexValue = faceValue.get(j);
					faces[i][j] = new Vector2(vertexValue.getFloat("x"), vertexValue.getFloat("y"));
				}
			}
			actor.addComponent(new PolygonComponent(vertices, faces));
			return;
		}
		if (className.equals(VisComponentClass.PHYSICS_COMPONENT.toString()))
		{
			// Any body type string other than these three leaves bodyType null.
			String bodyTypeStr = value.getString("bodyType");
			BodyDef.BodyType bodyType = null;
			if (bodyTypeStr.equals("StaticBody")) bodyType = BodyDef.BodyType.StaticBody;
			else if (bodyTypeStr.equals("DynamicBody")) bodyType = BodyDef.BodyType.DynamicBody;
			else if (bodyTypeStr.equals("KinematicBody")) bodyType = BodyDef.BodyType.KinematicBody;

			Vector2[][] shapeVertices = null;
			// An explicit SHAPE variable wins. Without one, an actor with no polygon defaults to a
			// box, and one with a polygon defaults to a polygon shape. A CHAIN_SHAPE uses the
			// outline vertices as a single chain, while other shapes leave shapeVertices null.
			ShapeType shapeType = ShapeType.findByValue(actor.getStringVariableValue(VariableName.SHAPE));
			PolygonComponent polygonComponent = actor.getComponent(PolygonComponent.class);
			if (polygonComponent == null)
			{
				if (shapeType == ShapeType.UNKNOWN) shapeType = ShapeType.BOX_SHAPE;
			} else
			{
				if (shapeType == ShapeType.UNKNOWN) shapeType = ShapeType.POLYGON_SHAPE;
				if (shapeType == ShapeType.POLYGON_SHAPE)
				{
					Vector2[][] polygonFaces = polygonComponent.getPolygonFaces();
					shapeVertices = new Vector2[polygonFaces.length][];
					for (int i = 0; i < shapeVertices.length; i++)
					{
						// An oversized face is only logged, with a Throwable passed to capture the
						// call stack. Loading carries on and the face is kept.
						if (polygonFaces[i].length > Const.MAX_POLYGON_VERTICES)
						{
							Gdx.app.error(Const.TAG, "More than 8 vertices in polygon. Actor: " + actor.getName(), new Throwable() /*to get a CallStack*/);
						}
						shapeVertices[i] = new Vector2[polygonFaces[i].length];
						for (int j = 0; j < shapeVertices[i].length; j++)
						{
							Vector2 vector = polygonFaces[i][j];
							// sub changes the Vector2 returned by getPolygonFaces in place. A
							// fresh vector converted with pxToM is then stored. For example, with
							// the actor at (100,50), a point at (150,80) becomes (50,30) before
							// conversion.
							vector.sub(actor.getX(), actor.getY());
							shapeVertices[i][j] = new Vector2(Const.pxToM(vector.x), Const.pxToM(vector.y));
						}
					}
				} else if (shapeType == ShapeType.CHAIN_SHAPE)
				{
					Vector2[] vertices = polygonComponent.getPolygonVertices();
					shapeVertices = new Vector2[1][vertices.length];
					for (int i = 0; i < shapeVertices[0].length; i++)
					{
						Vector2 vector = vertices[i];
						// As with faces, the outline vector is shifted in place to actor-relative
						// pixels before being converted to metres.
						vector.sub(actor.getX(), actor.getY());
						shapeVertices[0][i] = new Vector2(Const.pxToM(vector.x), Const.pxToM(vector.y));
					}
				}
				if (shapeVertices != null)
				{
					for (Vector2[] shapeVertex : shapeVertices)
					{
						for (Vector2 vector : shapeVertex)
						{
							// Each point is rotated by the negative actor rotation in degrees, so
							// an actor turned 90 degrees has its points turned -90, putting them
							// in the actor's unrotated frame.
							vector.rotate(-actor.getRotation());
						}
					}
				}
			}


			// The category defaults to WORLD. A mask of -1 sets all sixteen bits, so the fixture
			// collides with every category unless FILTER_MASK names others.
			short categoryBits = FilterType.WORLD.getFilterBits();
			String filterCategory = actor.getStringVariableValue(VariableName.FILTER_CATEGORY);
			if (!filterCategory.isEmpty()) categoryBits = FilterType.generateFilterValue(filterCategory);
			short maskBits = -1;
			String filterMask = actor.getStringVariableValue(VariableName.FILTER_MASK);
			if (!filterMask.isEmpty()) maskBits = FilterType.generateFilterValue(filterMask);
			actor.addComponent(
					new PhysicsComponent(
							bodyType,
							value.getFloat("density"),
							value.getFloat("friction"),
							value.getFloat("restitution"),
							shapeType,
							shapeVertices,
							categoryBits,
							maskBits,
							value.getBoolean("sensor"),
							actor.getBooleanVariableValue(VariableName.NEED_CENTER_FIXTURE)));
			return;
		}
		if (className.equals(VisComponentClass.VARIABLES_COMPONENT.toString()))
		{
			// Each variable value is itself a JSON string and is parsed into a JsonValue before
			// being stored. An entry named "bundle" is expanded into the variables of that named
			// bundle instead of being stored.
			JsonValue variables = value.get("variables");
			JsonReader reader = new JsonReader();
			for (int i = 0; i < variables.size; i++)
			{
				JsonValue variableValue = variables.get(i);
				if (variableValue.name.equals("bundle"))
				{
					addVariablesFromBundle(variableValue, actor, reader, assetManager);
					continue;
				}
				actor.addVariable(variableValue.name(), reader.parse(variableValue.asString()));
			}

		}
	}

	/**
	 * Only the first bundle whose name matches the variable's string is used. If no bundle
	 * matches, nothing is added. The config must already be loaded, because AssetManager.get does
	 * not load assets.
	 */
	private static void addVariablesFromBundle(JsonValue bundleNameValue, GameActor actor, JsonReader reader, AssetManager assetManager)
	{
		VariablesBundlesConfig config = assetManager.get(Const.VARIABLES_BUNDLES_CONFIG, VariablesBundlesConfig.class);
		for (VariablesBundleDTO bundleDTO : config.getBundles())
		{
			if (!bundleDTO.getName().equals(bundleNameValue.asString())) continue;
			for (Map.Entry<String, String> entry : bundleDTO.getVariables().entrySet())
			{
				actor.addVariable(entry.getKey(), reader.parse(entry.getValue()));
			}
			break;
		}
	}

	/**
	 * Maps each handled component to the class string found in the scene JSON. The declaration
	 * order is the order loadActor applies components: variables first, then sprite, text, polygon
	 * and asset, and physics last.
	 */
	private enum VisComponentClass
	{
		VARIABLES_COMPONENT("VariablesComponent"),
		SPRITE_COMPONENT("SpriteProtoComponent"),
		TEXT_COMPONENT("TextProtoComponent"),
		PARTICLE_COMPONENT("ParticleProtoComponent"),
		/**
		 * This class appears in the JSON under its fully qualified name, so the string must match
		 * it exactly.
		 */
		POINT_COMPONENT("com.kotcrab.vis.runtime.component.PointComponent"),
		RENDERABLE_COMPONENT("RenderableComponent"),
		ID_COMPONENT("IDComponent"),
		POLYGON_COMPONENT("PolygonComponent"),
		SHADER_COMPONENT("ShaderProtoComponent"),
		ASSET_COMPONENT("AssetComponent"),
		PHYSICS_COMPONENT("PhysicsPropertiesComponent");

		private final String className;

		private VisComponentClass(String className)
		{
			this.className = className;
		}

		/**
		 * loadActor and loadComponent compare the JSON class strings against this value, so it
		 * must return the exact class name.
		 */
		@Override
		public String toString()
		{
			return className;
		}
	}
}
